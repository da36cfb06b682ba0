/*
 * An access-denied error tied to one folder, with a fixed 403 code and code name, whose message
 * names that folder.
 */
package com.zentarix.sdk.network.data.error;

import com.zentarix.sdk.network.data.v5.Folder;

import kotlin.jvm.internal.Intrinsics;

public final class SharedFolderGrantError extends AccessDeniedError {
    private final Folder folder;

    public SharedFolderGrantError(Folder folder) {
        // Code, code name and origin message are all fixed, so the folder is the only input.
        super(403, "SHARED_FOLDER_GRANT_ERROR", "SHARED_FOLDER_GRANT_ERROR");
        Intrinsics.checkNotNullParameter(folder, "folder");
        this.folder = folder;
    }

    public final Folder getFolder() {
        return folder;
    }

    @Override
    public String getMessage() {
        // The folder appears through its toString, so what is shown depends on Folder's string
        // form.
        return "No access to to shared folder " + folder + '.';
    }
}
