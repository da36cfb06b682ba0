// Stand-in for libVLC (not available here): only the members this app calls.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player library instance: keeps the options it was made with; no native code. */
public class LibVLC {
    private final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.options = Collections.unmodifiableList(new ArrayList<>(options == null ? Collections.<String>emptyList() : options));
    }

    List<String> options() {
        return options;
    }

    boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
