// Stand-in for libVLC (not available here): only the members this app calls.
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;
import android.view.TextureView;

/** The video output of a player: the view it draws into and the listener told the video size. */
public interface IVLCVout {
    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void setVideoView(TextureView videoTextureView);

    void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener);

    void detachViews();

    void setWindowSize(int width, int height);
}
