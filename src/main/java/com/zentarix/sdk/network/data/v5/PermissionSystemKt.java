/*
 * Extension checks over a PermissionSystem's permission strings, comparing them with the string
 * values of CameraPermissionTypes.
 */
package com.zentarix.sdk.network.data.v5;

import com.zentarix.sdk.network.data.v4.camera.CameraPermissionTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * admin permission allows all checks
 */
public final class PermissionSystemKt {
    public static final boolean hasPermission(PermissionSystem permissionSystem, CameraPermissionTypes permissionToCheck) {
        Intrinsics.checkNotNullParameter(permissionSystem, "<this>");
        Intrinsics.checkNotNullParameter(permissionToCheck, "permissionToCheck");
        // Admin is tested first, so holding admin answers true for any type, even one missing from
        // the list.
        return permissionSystem.getPermissions().contains(CameraPermissionTypes.ADMIN.getValue()) || permissionSystem.getPermissions().contains(permissionToCheck.getValue());
    }

    /**
     * Without admin, every requested value must be present: holding A and B, a check for A and B
     * passes but A and C fails. With no arguments it returns true, since containsAll of an empty
     * list holds.
     */
    public static final boolean hasPermissions(PermissionSystem permissionSystem, CameraPermissionTypes... permissionsToCheck) {
        Intrinsics.checkNotNullParameter(permissionSystem, "<this>");
        Intrinsics.checkNotNullParameter(permissionsToCheck, "permissionsToCheck");
        if (permissionSystem.getPermissions().contains(CameraPermissionTypes.ADMIN.getValue())) {
            return true;
        }
        List<String> permissions = permissionSystem.getPermissions();
        Collection destination = new ArrayList(permissionsToCheck.length);
        for (CameraPermissionTypes it : permissionsToCheck) {
            destination.add(it.getValue());
        }
        return permissions.containsAll((List) destination);
    }
}
