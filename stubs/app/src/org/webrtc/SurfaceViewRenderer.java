// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView that shows video frames. Nothing is drawn here (no GL): after init() it tells its
 * events about the first frame, each new frame size, and the view's own size.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private final Object lock = new Object();
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType;
    private boolean hardwareScaler;
    private boolean firstFrameShown;
    private int frameWidth;
    private int frameHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        synchronized (lock) {
            events = rendererEvents;
            firstFrameShown = false;
            frameWidth = 0;
            frameHeight = 0;
        }
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    /**
     * Only stored here, while the library fixes the surface buffer size to the frame size when
     * this is on. Likewise, the scaling type set above is only stored and does not affect layout.
     */
    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void release() {
        synchronized (lock) {
            events = null;
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents e;
        boolean first;
        boolean resized;
        int width = frame.getRotatedWidth();
        int height = frame.getRotatedHeight();
        synchronized (lock) {
            e = events;
            if (e == null) return;
            first = !firstFrameShown;
            firstFrameShown = true;
            resized = width != frameWidth || height != frameHeight;
            frameWidth = width;
            frameHeight = height;
        }
        if (first) e.onFirstFrameRendered();
        // Passes the rotated size with rotation 0, while the library passes the buffer's unrotated
        // size with the frame's real rotation. The two agree only for frames with rotation 0.
        if (resized) e.onFrameResolutionChanged(width, height, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RendererCommon.RendererEvents e;
        synchronized (lock) {
            e = events;
        }
        if (e != null) e.onSurfaceSizeChanged(w, h);
    }
}
