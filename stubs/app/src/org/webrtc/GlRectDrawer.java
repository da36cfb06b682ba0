// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

/** Draws nothing: there is no GL here. */
public class GlRectDrawer implements RendererCommon.GlDrawer {
    @Override
    public void release() {
    }
}
