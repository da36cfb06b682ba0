// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

import java.util.concurrent.atomic.AtomicInteger;

/** A texture-backed frame buffer: keeps its size and ids (no GL objects are made here). */
public class GlTextureFrameBuffer {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final int pixelFormat;
    private int width;
    private int height;
    private int frameBufferId;
    private int textureId;

    public GlTextureFrameBuffer(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public void setSize(int width, int height) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid size: " + width + "x" + height);
        if (textureId == 0) {
            textureId = IDS.incrementAndGet();
            frameBufferId = IDS.incrementAndGet();
        }
        this.width = width;
        this.height = height;
    }

    public int getFrameBufferId() {
        return frameBufferId;
    }

    public int getTextureId() {
        return textureId;
    }

    public void release() {
        textureId = 0;
        frameBufferId = 0;
        width = 0;
        height = 0;
    }
}
