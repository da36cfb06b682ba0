/*
 * Contract for a view that hosts the video surface: it takes video sizes, lays the surface out in
 * one of the listed aspect modes, reports readiness and layout changes through two listener
 * interfaces, and starts, stops or restarts playback on that surface.
 */
package com.zentarix.sdk.player;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IVideoLayout {

    int SURFACE_BEST_FIT = 0;
    int SURFACE_FIT_HORIZONTAL = 1;
    int SURFACE_FIT_VERTICAL = 2;
    int SURFACE_FILL = 3;
    int SURFACE_16_9 = 4;
    int SURFACE_4_3 = 5;
    int SURFACE_ORIGINAL = 6;

    /**
     * Limits changeRatio arguments to the seven SURFACE_ constants at compile time; source
     * retention keeps nothing at runtime.
     */
    @IntDef({SURFACE_BEST_FIT, SURFACE_FIT_HORIZONTAL, SURFACE_FIT_VERTICAL, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface SurfaceLayout {
    }

    boolean gotLayoutSizes();

    void presetSizes(int videoWidth, int videoHeight);

    void reset();

    void setSurfaceReadyListener(ISurfaceReadyListener surfaceReadyListener);

    void setSurfaceLayoutChangedListener(ISurfaceLayoutChangedListener surfaceLayoutChangedListener);

    void setSizes(int width, int height, int sar_num, int sar_den);

    int getVideoWidth();

    int getVideoHeight();

    void relayoutSurface();

    Point getBounds();

    void startPlayback();

    void stopPlayback();

    void restartPlayback();

    void changeRatio(@SurfaceLayout int ratio);

    View getSurfaceView();

    interface ISurfaceReadyListener {
        void onSurfaceReady(IVideoLayout videoLayout);
    }

    interface ISurfaceLayoutChangedListener {
        void onSurfaceLayoutChanged(IVideoLayout videoLayout, int width, int height, int sarNum, int sarDen);
    }
}
