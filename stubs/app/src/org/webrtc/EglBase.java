// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

/**
 * An EGL context holder. There is no EGL here: it only keeps the state the callers set (a
 * pbuffer surface, current or not, released or not).
 */
public class EglBase {
    public static final int[] CONFIG_PIXEL_BUFFER = {};

    /** Identifies a context that others may share. */
    public interface Context {
    }

    private final Context context = new Context() {
    };
    private boolean hasSurface;
    private boolean current;
    private boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public static EglBase createEgl10(int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void createDummyPbufferSurface() {
        if (released) throw new IllegalStateException("EglBase released");
        if (hasSurface) throw new RuntimeException("surface already created");
        hasSurface = true;
    }

    public void makeCurrent() {
        if (!hasSurface) throw new RuntimeException("no surface to make current");
        current = true;
    }

    public void detachCurrent() {
        current = false;
    }

    public void release() {
        hasSurface = false;
        current = false;
        released = true;
    }
}
