/*
 * Finds the SurfaceView or TextureView inside an inflated player layout, according to the layout
 * type, and hands it to libVLC's video output. A SurfaceView, or a TextureView whose
 * SurfaceTexture already exists, is attached at once. Otherwise a listener is installed that
 * attaches the views when the texture becomes available. The listener holds only weak references
 * and an active flag. Installing a newer listener or detaching the view switches the old one off,
 * so a late callback does nothing. VlcVideoLayout calls setVideoView before assignAsVideoView.
 */
package com.zentarix.sdk.player.vlc;

import com.galsavik.jss.R;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.videolan.libvlc.interfaces.IVLCVout;

public class VideoLayoutFacade {

    /**
     * Fixed at construction; it decides which of the two view fields is filled, and the other
     * stays null.
     */
    private final LayoutType layoutType;
    private SurfaceView surfaceView;
    private TextureView textureView;
    private SurfaceTextureListenerImpl surfaceTextureListener;


    /**
     * Throws IllegalArgumentException when the expected view id is absent. With any other layout
     * type, both view fields stay null.
     */
    public VideoLayoutFacade(View rootView, LayoutType layoutType) {
        this.layoutType = layoutType;
        if (layoutType == LayoutType.SURFACE) {
            surfaceView = rootView.findViewById(R.id.zentarixPlayerSdkSurfaceView);
            if (surfaceView == null) {
                throw new IllegalArgumentException("unable to find SurfaceView in layout");
            }
        } else if (layoutType == LayoutType.TEXTURE) {
            textureView = rootView.findViewById(R.id.zentarixPlayerSdkTextureView);
            if (textureView == null) {
                throw new IllegalArgumentException("unable to find TextureView in layout");
            }
        }
    }

    public void assignAsVideoView(IVLCVout ivlcVout, VlcVideoLayout vlcVideoLayout) {
        // A non-null surfaceView means SURFACE mode, so it attaches immediately; otherwise it
        // attaches only if the TextureView already has its SurfaceTexture.
        if (surfaceView != null || textureView.isAvailable()) {
            ivlcVout.attachViews(vlcVideoLayout);
        } else {
            // texture is not ready yet: attach views once it becomes available
            if (surfaceTextureListener != null) {
                // Silences the listener from an earlier call, so its pending callback cannot also
                // attach views.
                surfaceTextureListener.setIsActive(false);
            }
            surfaceTextureListener = new SurfaceTextureListenerImpl(ivlcVout, vlcVideoLayout);
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Throws IllegalStateException for a layout type that is neither SURFACE nor TEXTURE, for
     * example null.
     */
    public View getSurface() {
        if (layoutType == LayoutType.SURFACE) {
            return surfaceView;
        } else if (layoutType == LayoutType.TEXTURE) {
            return textureView;
        }
        throw new IllegalStateException("cannot find view for layoutType " + layoutType);
    }

    /**
     * Only affects a pending texture listener; in SURFACE mode this does nothing.
     */
    public void onViewDetach() {
        if (surfaceTextureListener != null) {
            surfaceTextureListener.setIsActive(false);
        }
    }

    public void setVideoView(IVLCVout ivlcVout) {
        if (layoutType == LayoutType.SURFACE) {
            ivlcVout.setVideoView(surfaceView);
        } else if (layoutType == LayoutType.TEXTURE) {
            ivlcVout.setVideoView(textureView);
        }
    }

    /**
     * Listener that defers attachViews until the TextureView reports its SurfaceTexture is
     * available.
     */
    public static class SurfaceTextureListenerImpl implements TextureView.SurfaceTextureListener {

        /**
         * Weak references keep the listener registered on the TextureView from holding the vout
         * and layout in memory; if either has been collected, the callback does nothing.
         */
        private final WeakReference<IVLCVout> ivlcVoutRef;
        private final WeakReference<VlcVideoLayout> videoLayoutWeakReference;
        /**
         * Starts true and is cleared by the facade; the AtomicBoolean makes the write visible to
         * whichever thread delivers the callback.
         */
        private final AtomicBoolean isActive = new AtomicBoolean(true);

        public SurfaceTextureListenerImpl(IVLCVout ivlcVout, VlcVideoLayout vlcVideoLayout) {
            ivlcVoutRef = new WeakReference<>(ivlcVout);
            videoLayoutWeakReference = new WeakReference<>(vlcVideoLayout);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Attaches on each availability callback while active, including after the texture is
            // recreated.
            if (!isActive.get()) {
                return;
            }
            IVLCVout ivlcVout = ivlcVoutRef.get();
            VlcVideoLayout vlcVideoLayout = videoLayoutWeakReference.get();
            if (ivlcVout != null && vlcVideoLayout != null) {
                ivlcVout.attachViews(vlcVideoLayout);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

        public void setIsActive(boolean b) {
            isActive.set(b);
        }
    }
}
