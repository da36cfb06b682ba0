// Stand-in for libVLC (not available here): only the members this app calls.
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A media location and its per-media options. */
public class Media {
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoderEnabled;
    private int refs = 1;

    public Media(LibVLC libVLC, Uri uri) {
        if (libVLC == null || libVLC.isReleased()) {
            throw new IllegalStateException("LibVLC is released");
        }
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    public void addOption(String option) {
        options.add(option);
    }

    /** The location this media was made for (a test reads what a player was given). */
    public Uri getUri() {
        return uri;
    }

    synchronized void retain() {
        refs++;
    }

    public synchronized void release() {
        if (refs > 0) refs--;
    }
}
