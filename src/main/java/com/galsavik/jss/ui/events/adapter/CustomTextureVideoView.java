/*
 * A TextureVideoView that also keeps the path it was given and a prepared flag; callers set the
 * flag themselves, since nothing in this class sets it when playback becomes ready.
 */
package com.galsavik.jss.ui.events.adapter;

import android.content.Context;
import android.util.AttributeSet;

public final class CustomTextureVideoView extends TextureVideoView {
    private String videoUrlPath;
    /**
     * Starts false; setPrepared and setIsPrepared both write it.
     */
    private boolean isPrepared;

    public CustomTextureVideoView(Context context) {
        super(context);
    }

    public CustomTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context, attrs,defStyleAttr);
    }

    public final boolean isPrepared() {
        return this.isPrepared;
    }

    public final void setPrepared(boolean prepared) {
        this.isPrepared = prepared;
    }

    @Override
    public void setVideoPath(String path) {
        // The path is stored after the superclass call, so getVideoPath and getVideoUrlPath both
        // return it, while setVideoUrlPath changes only the stored copy without calling the
        // superclass.
        super.setVideoPath(path);
        this.videoUrlPath = path;
    }

    public final String getVideoPath() {
        return this.videoUrlPath;
    }

    public final String getVideoUrlPath() {
        return this.videoUrlPath;
    }

    public final void setVideoUrlPath(String videoUrlPath) {
        this.videoUrlPath = videoUrlPath;
    }

    public final void setIsPrepared(boolean prepared) {
        this.isPrepared = prepared;
    }
}
