/*
 * Turns WebRTC video frames into Android bitmaps for listeners that each want one snapshot, using
 * its own EGL context on a dedicated handler thread. init must run first: it starts the thread and
 * creates the context, optionally shared with a caller's context. After that, onFrame keeps only
 * the newest retained frame and posts a render task, and the render thread hands that frame to
 * every listener queued through addFrameListener. release queues cleanup ahead of pending work,
 * waits for it, and drops any frame still pending. handlerLock guards the handler and frameLock
 * guards the pending frame.
 */
package com.zentarix.sdk.player.webrtc;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.webrtc.render.RenderQuitRunnable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.GlTextureFrameBuffer;
import org.webrtc.GlUtil;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;
import org.webrtc.VideoFrameDrawer;

public class WebrtcSnapshotRenderer {
    /**
     * Created and made current on the render thread in init, and null again after release, so a
     * render task that runs later drops its frame.
     */
    private EglBase eglBase;

    /**
     * Guards renderThreadHandler, whose null value means not initialized or already released.
     */
    private final Object handlerLock = new Object();
    private Handler renderThreadHandler;

    private final VideoFrameDrawer frameDrawer = new VideoFrameDrawer();
    private RendererCommon.GlDrawer drawer;
    private final Matrix drawMatrix = new Matrix();
    private GlTextureFrameBuffer bitmapTextureFramebuffer;

    /**
     * The newest frame not yet drawn, retained while held here so at most one frame waits at a
     * time.
     */
    private VideoFrame pendingFrame;
    private final Object frameLock = new Object();

    /**
     * Changed only on the render thread, since addFrameListener and release post their changes
     * there.
     */
    private final ArrayList<FrameListener> frameListeners = new ArrayList<>();

    /**
     * Runs on the render thread with the EGL context current. For each queued listener it draws
     * the frame into an offscreen RGBA texture sized to the rotated frame, reads the pixels back
     * and hands over a new bitmap. When the rotated width or height is zero, the listener gets
     * null.
     */
    private void notifyCallbacks(VideoFrame frame) {
        if (frameListeners.isEmpty()) {
            // Skip frame update
            return;
        }

        // Flips vertically about the centre (move to 0.5, mirror y, move back), because
        // glReadPixels returns rows bottom-up while Bitmap stores them top-down.
        drawMatrix.reset();
        drawMatrix.preTranslate(0.5F, 0.5F);
        drawMatrix.preScale(1F, (-1F));
        drawMatrix.preTranslate(-0.5F, -0.5F);

        Iterator<FrameListener> iterator = frameListeners.iterator();
        while (iterator.hasNext()) {
            FrameListener listener = iterator.next();
            // Removing before drawing makes each listener one-shot: it receives one bitmap or null
            // and must register again for another.
            iterator.remove();

            Bitmap bitmap = null;

            int frameWidth = frame.getRotatedWidth();
            int frameHeight = frame.getRotatedHeight();
            if (frameWidth != 0 && frameHeight != 0) {
                // Created lazily on first use and then reused, with setSize following any change
                // in resolution.
                if (bitmapTextureFramebuffer == null) {
                    bitmapTextureFramebuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
                }
                bitmapTextureFramebuffer.setSize(frameWidth, frameHeight);

                GLES20.glBindFramebuffer(36160, bitmapTextureFramebuffer.getFrameBufferId());
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                        bitmapTextureFramebuffer.getTextureId(), 0);

                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                frameDrawer.drawFrame(frame, drawer, drawMatrix, 0, 0, frameWidth, frameHeight);

                // Four bytes per RGBA pixel, so a 1280x720 frame needs 3,686,400 bytes; a direct
                // buffer is used so GL can write into native memory.
                ByteBuffer bitmapBuffer = ByteBuffer.allocateDirect(frameWidth * frameHeight * 4);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                GLES20.glReadPixels(0, 0, frameWidth, frameHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);
                // Unbinding returns later GL work on this context to the default surface.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GlUtil.checkNoGLES2Error("WebrtcSnapshotRenderer.notifyCallbacks");

                // ARGB_8888 keeps pixels in memory as R, G, B, A bytes, matching the buffer, so
                // the raw copy needs no conversion.
                bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(bitmapBuffer);
            }
            listener.onFrame(bitmap);
        }
    }

    /**
     * Drops the task without notice when the renderer is not initialized or already released.
     */
    private void postToRenderThread(Runnable runnable) {
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                renderThreadHandler.post(runnable);
            }
        }
    }

    /**
     * Takes the frame under frameLock so onFrame can replace it concurrently. Posts can outnumber
     * frames, so an empty slot simply returns. Releasing the frame at the end balances the retain
     * in onFrame.
     */
    private void renderFrameOnRenderThread() {
        final VideoFrame frame;
        synchronized (frameLock) {
            if (pendingFrame == null) {
                return;
            }
            frame = pendingFrame;
            pendingFrame = null;
        }

        if (eglBase == null) {
            WebrtcVideoPlayerFactory.getLogger()
                    .debug("Dropping frame - No surface");
        } else {
            notifyCallbacks(frame);
        }
        frame.release();
    }

    public interface FrameListener {
        void onFrame(Bitmap bitmap);
    }

    /**
     * The add runs on the render thread, so the listener receives the next frame drawn after that
     * point; before init the task is dropped and the listener is never added.
     */
    public void addFrameListener(FrameListener frameListener) {
        postToRenderThread(() -> frameListeners.add(frameListener));
    }

    /**
     * Throws on a second call, and blocks until the render thread has its EGL context current.
     */
    public void init(
            EglBase.Context sharedContext) {
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                throw new IllegalStateException("WebrtcSnapshotRenderer already initialized");
            }

            WebrtcVideoPlayerFactory.getLogger().debug("Initializing WebrtcSnapshotRenderer");
            drawer = new GlRectDrawer();

            HandlerThread handlerThread = new HandlerThread("WebrtcSnapshotRenderer");
            handlerThread.start();
            renderThreadHandler = new Handler(handlerThread.getLooper());

            // Runs at the front of the queue and waits. A dummy pbuffer surface gives the context
            // something to be current on, since this renderer never draws to a window.
            ThreadUtils.invokeAtFrontUninterruptibly(renderThreadHandler, () -> {
                final int[] configAttributes = EglBase.CONFIG_PIXEL_BUFFER;
                if (sharedContext == null) {
                    WebrtcVideoPlayerFactory.getLogger().debug("EglBase10.create context");
                    eglBase = EglBase.createEgl10(configAttributes);
                } else {
                    WebrtcVideoPlayerFactory.getLogger().debug("EglBase.create shared context");
                    eglBase = EglBase.create(sharedContext, configAttributes);
                }
                eglBase.createDummyPbufferSurface();
                eglBase.makeCurrent();
            });
        }
    }

    /**
     * Replaces any frame still waiting and releases it, so a slow render thread only draws the
     * latest one. Every call posts a render task, even when one is already queued.
     */
    public void onFrame(VideoFrame frame) {
        synchronized (handlerLock) {
            if (renderThreadHandler == null) {
                WebrtcVideoPlayerFactory.getLogger()
                        .debug("Dropping frame - Not initialized or already released.");
                return;
            }
            synchronized (frameLock) {
                if (pendingFrame != null) {
                    pendingFrame.release();
                }
                pendingFrame = frame;
                pendingFrame.retain();
                renderThreadHandler.post(this::renderFrameOnRenderThread);
            }
        }
    }

    public void release() {
        WebrtcVideoPlayerFactory.getLogger().debug("Releasing.");

        // Counted down by the cleanup task, so release returns only after GL resources have been
        // freed on the thread that owns the context.
        CountDownLatch cleanupBarrier = new CountDownLatch(1);
        synchronized (handlerLock) {
            if (renderThreadHandler == null) {
                WebrtcVideoPlayerFactory.getLogger().debug("Already released");
                return;
            }

            // Posted at the front so cleanup runs before queued render tasks; any that run
            // afterwards find eglBase null and only release their frame.
            renderThreadHandler.postAtFrontOfQueue(() -> {
                if (drawer != null) {
                    drawer.release();
                    drawer = null;
                }
                frameDrawer.release();
                if (bitmapTextureFramebuffer != null) {
                    bitmapTextureFramebuffer.release();
                    bitmapTextureFramebuffer = null;
                }
                if (eglBase != null) {
                    WebrtcVideoPlayerFactory.getLogger().debug("eglBase detach and release.");
                    // The context is detached from this thread before it is destroyed.
                    eglBase.detachCurrent();
                    eglBase.release();
                    eglBase = null;
                }
                frameListeners.clear();
                cleanupBarrier.countDown();
            });

            final Looper renderLooper = renderThreadHandler.getLooper();
            renderThreadHandler.post(
                    new RenderQuitRunnable(renderLooper));
            // Nulling the handler at once turns onFrame, addFrameListener and later release calls
            // into no-ops, even before cleanup finishes.
            renderThreadHandler = null;
        }
        ThreadUtils.awaitUninterruptibly(cleanupBarrier);

        // Runs after cleanup, so a frame that arrived but was never drawn is still released.
        synchronized (frameLock) {
            if (pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
        }
        WebrtcVideoPlayerFactory.getLogger().debug("Releasing done.");
    }
}
