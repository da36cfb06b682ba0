/*
 * A WebRTC SurfaceViewRenderer that serves as the player's video layout. It answers IVideoLayout
 * queries about bounds and video size and takes WebrtcVideoPlayer renderer events. Those events
 * update the stored video size and pass surface size changes and the first rendered frame on to
 * the registered listeners. Calls that would adjust layout, such as setSizes and relayoutSurface,
 * have empty bodies.
 */
package com.zentarix.sdk.player.webrtc;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.MainThread;

import com.zentarix.sdk.player.IVideoLayout;

import org.webrtc.SurfaceViewRenderer;

public class WebrtcVideoLayout extends SurfaceViewRenderer implements IVideoLayout, WebrtcVideoPlayer.RendererEvents {

    private IVideoLayout.ISurfaceLayoutChangedListener surfaceLayoutChangedListener;
    private IVideoLayout.ISurfaceReadyListener surfaceReadyListener;

    /**
     * Zero until presetSizes or onFrameSizeChanged supplies a value; gotLayoutSizes treats zero as
     * unknown.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    public WebrtcVideoLayout(Context context) {
        super(context);
    }

    public WebrtcVideoLayout(Context context, AttributeSet xmlAttributeSet) {
        super(context, xmlAttributeSet);
    }

    @Override
    public View getSurfaceView() {
        return this;
    }

    /**
     * The view's current size in pixels, which is 0x0 before the view is laid out.
     */
    @Override
    public Point getBounds() {
        return new Point(getWidth(), getHeight());
    }

    @Override
    public void setSizes(int width, int height, int videoWidth, int videoHeight) {
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void setSurfaceReadyListener(ISurfaceReadyListener listener) {
        this.surfaceReadyListener = listener;
    }

    @Override
    public void setSurfaceLayoutChangedListener(ISurfaceLayoutChangedListener listener) {
        this.surfaceLayoutChangedListener = listener;
    }

    @Override
    public void reset() {
    }

    /**
     * Seeds the video size before any frame arrives; the first reported frame size overwrites it.
     */
    @Override
    public void presetSizes(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    /**
     * True only when both dimensions are positive, so presetSizes(1280, 0) still yields false.
     */
    @Override
    public boolean gotLayoutSizes() {
        return videoWidth > 0 && videoHeight > 0;
    }

    @Override
    public void changeRatio(int ratio) {

    }

    @Override
    public void relayoutSurface() {
    }

    /**
     * Keeps the screen awake while playing, and stopPlayback clears it. Because it touches the
     * view, it belongs on the main thread.
     */
    @MainThread
    @Override
    public void startPlayback() {
        WebrtcVideoPlayerFactory.getLogger().debug("Start playback");
        setKeepScreenOn(true);
    }

    @Override
    public void restartPlayback() {
    }

    @MainThread
    @Override
    public void stopPlayback() {
        WebrtcVideoPlayerFactory.getLogger().debug("Stop playback");
        setKeepScreenOn(false);
    }

    /**
     * The surface size is passed for both the surface and the layout dimensions.
     */
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        WebrtcVideoPlayerFactory.getLogger().debug("Surface size changed: wxh=" + width + "x" + height);
        if (surfaceLayoutChangedListener != null) {
            surfaceLayoutChangedListener.onSurfaceLayoutChanged(this,
                    width, height, width, height);
        }
    }

    /**
     * Readiness is reported when a frame has been rendered, not when the surface is created.
     */
    @Override
    public void onFirstFrameRendered() {
        WebrtcVideoPlayerFactory.getLogger().debug("First frame rendered");
        if (surfaceReadyListener != null) {
            surfaceReadyListener.onSurfaceReady(this);
        }
    }

    /**
     * Overrides any preset size, so getVideoWidth and getVideoHeight follow the stream actually
     * received.
     */
    @Override
    public void onFrameSizeChanged(int frameWidth, int frameHeight) {
        WebrtcVideoPlayerFactory.getLogger().debug("Frame size changed: wxh=" + frameWidth + "x" + frameHeight);
        videoWidth = frameWidth;
        videoHeight = frameHeight;
    }
}
