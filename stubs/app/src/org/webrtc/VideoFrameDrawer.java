// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

import android.graphics.Matrix;

/** Draws nothing: there is no GL here. */
public class VideoFrameDrawer {
    public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer, Matrix additionalRenderMatrix,
                          int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    }

    public void release() {
    }
}
