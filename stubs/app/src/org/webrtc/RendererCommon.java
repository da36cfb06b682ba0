// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

public class RendererCommon {
    /** Draws frames with GL; released by its owner. */
    public interface GlDrawer {
        void release();
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT
    }

    /** Told about the first frame shown, frame size changes and the view's size. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);

        void onSurfaceSizeChanged(int width, int height);
    }
}
