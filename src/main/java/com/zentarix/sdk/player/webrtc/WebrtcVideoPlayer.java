/*
 * Plays a WebRTC stream into a SurfaceViewRenderer by sending every decoded frame through an inner
 * proxy sink, which can crop, scale and rotate the frame and can divert one copy to a snapshot
 * renderer. The constructor wires the PeerConnectionClient to the proxy sink and initializes the
 * renderer with the client's EGL context. load, play, pause and stop drive the shared State field,
 * and the peer-connection callbacks and the proxy sink also update it. Connection and renderer
 * callbacks are passed on to the listeners through runOnUiThread. A partial wake lock is taken
 * when ICE connects and released on disconnect or close.
 */
package com.zentarix.sdk.player.webrtc;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.IntRange;

import com.zentarix.sdk.player.IVideoPlayer;
import com.zentarix.sdk.player.webrtc.audio.WebrtcAudioManager;

import app.webrtc.render.SnapshotSaver;

import java.util.Set;
import java.util.concurrent.Semaphore;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class WebrtcVideoPlayer implements IVideoPlayer, PeerConnectionClient.PeerConnectionEvents,
        RendererCommon.RendererEvents {
    private IPlayerCompleteListener completeListener = null;
    private IBufferingListener bufferingListener = null;
    private IPlayerErrorListener errorListener = null;
    public Activity activity;
    private SurfaceViewRenderer surfaceViewRenderer;
    private RendererEvents rendererEvents;
    private PeerConnectionClient peerConnectionClient;
    private String streamingUrl = null;

    /**
     * The crop fields are written by setCrop on the caller's thread and read for each frame in
     * ProxyVideoSink.onFrame. useCrop is derived from them and is true when any of the four is
     * nonzero.
     */
    private volatile boolean useCrop = false;
    private volatile int cropLeft;
    private volatile int cropTop;
    private volatile int cropRight;
    private volatile int cropBottom;

    /**
     * Applied to every frame the proxy forwards; 0 leaves uncropped frames as they arrive.
     */
    private volatile int rotation = 0;

    private WebrtcAudioManager audioManager = null;

    private WebrtcSnapshotRenderer snapshotsRenderer = null;
    /**
     * One-shot flag: set by takeSnapshot, cleared by onFrame after one frame has been handed to
     * snapshotsRenderer.
     */
    private volatile boolean snapshotNeeded = false;

    /**
     * Stays null when the power service is unavailable, so each use checks for null first.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Written by the control methods, the connection callbacks and the proxy sink. isPlaying
     * counts CONNECTING, CONNECTED and FRAME_RECEIVED as playing.
     */
    public State state = State.NEW;

    /**
     * Built as a field initializer so the constructor can pass it to the client before the
     * renderer exists; its target stays null until the renderer is ready.
     */
    private final ProxyVideoSink proxyVideoSink = new ProxyVideoSink();

    public WebrtcVideoPlayer(Activity activity, SurfaceViewRenderer surfaceViewRenderer) {
        this.activity = activity;
        peerConnectionClient = new PeerConnectionClient();
        // Giving the client the proxy rather than the renderer makes every frame pass through the
        // crop, rotation and snapshot logic.
        peerConnectionClient.init(activity, proxyVideoSink, this);

        this.surfaceViewRenderer = surfaceViewRenderer;
        // Needs the client's EGL context, so the client must be initialized first; it also
        // registers this object for renderer events.
        this.surfaceViewRenderer.init(peerConnectionClient.getEglBaseContext(), this);
        this.surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        this.surfaceViewRenderer.setEnableHardwareScaler(true);
        // Until this point the proxy drops every frame, because its target is null.
        proxyVideoSink.setTarget(this.surfaceViewRenderer);

        // A partial wake lock keeps the CPU running but not the screen.
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "zentarix:WebrtcVideoPlayer");
        }

        audioManager = WebrtcAudioManager.create(activity.getApplicationContext());
        WebrtcVideoPlayerFactory.getLogger().debug("Starting the audio manager...");
        // Device changes are only logged; no device is selected here.
        audioManager.start(new WebrtcAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(WebrtcAudioManager.AudioDevice device,
                                             Set<WebrtcAudioManager.AudioDevice> availableDevices) {
                onAudioManagerDevicesChanged(device, availableDevices);
            }
        });
    }

    private void onAudioManagerDevicesChanged(final WebrtcAudioManager.AudioDevice device,
                                              final Set<WebrtcAudioManager.AudioDevice> availableDevices) {
        WebrtcVideoPlayerFactory.getLogger().debug("onAudioManagerDevicesChanged: "
                + availableDevices + ", selected: " + device);
    }

    @Override
    public void dispose() {
        // All teardown is posted to the UI thread, so dispose returns before the resources are
        // released.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detaching first makes frames that arrive during teardown get dropped in the
                // proxy instead of reaching a released renderer.
                proxyVideoSink.setTarget(null);
                // Runs before close so that state becomes DISCONNECTING and the client is asked to
                // disconnect while it still exists.
                stop();
                if (peerConnectionClient != null) {
                    peerConnectionClient.close();
                    peerConnectionClient = null;
                }
                if (surfaceViewRenderer != null) {
                    surfaceViewRenderer.release();
                    surfaceViewRenderer = null;
                }
                if (snapshotsRenderer != null) {
                    snapshotsRenderer.release();
                    snapshotsRenderer = null;
                }
                if (audioManager != null) {
                    audioManager.stop();
                    audioManager = null;
                }
            }
        });
    }

    @Override
    public long getPosition() {
        // After dispose the client is null and -1 is returned.
        if (peerConnectionClient != null) {
            return peerConnectionClient.getPosition();
        } else {
            return -1;
        }
    }

    @Override
    public int getVolume() {
        if (peerConnectionClient != null) {
            // The client's volume is a fraction; 0.5 becomes 50, and the cast truncates, so 0.999
            // becomes 99. After dispose this reports 100.
            return (int) (peerConnectionClient.getVolume() * 100);
        } else {
            return 100;
        }
    }

    @Override
    public boolean hasMedia() {
        // Stays true once any URL has been loaded, even after stop.
        return streamingUrl != null;
    }

    @Override
    public boolean isPlaying() {
        return state == State.CONNECTED ||
               state == State.CONNECTING ||
               state == State.FRAME_RECEIVED;
    }

    @Override
    public void load(String streamingUrl) {
        // streamingUrl must be non-null because equals is called on it. Only a different URL
        // resets the crop; reloading the same URL keeps it.
        if (!streamingUrl.equals(this.streamingUrl)) {
            setCrop(0, 0, 0, 0);
        }
        this.streamingUrl = streamingUrl;
        // If the state is CONNECTING, CONNECTED or FRAME_RECEIVED, play returns early, so the new
        // URL is stored but no reconnect happens.
        play();
    }

    // [RendererCommon.RendererEvents] interface implementation
    @Override
    public void onFirstFrameRendered() {
        WebrtcVideoPlayerFactory.getLogger().debug("First frame rendered");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rendererEvents != null) {
                    rendererEvents.onFirstFrameRendered();
                }
            }
        });
    }

    // [RendererCommon.RendererEvents] interface implementation
    @Override
    public void onFrameResolutionChanged(final int videoWidth, final int videoHeight, int rotation) {
        WebrtcVideoPlayerFactory.getLogger().debug("Frame resolution changed: wxh=" + videoWidth + "x" +
                videoHeight + "; rotation=" + rotation);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While cropping, frames are scaled to the surface size, so the renderer's frame
                // size is not reported to the layout.
                if (rendererEvents != null && !useCrop) {
                    rendererEvents.onFrameSizeChanged(videoWidth, videoHeight);
                }
            }
        });
    }

    // [PeerConnectionEvents] interface implementation
    @Override
    public void onIceConnected() {
        WebrtcVideoPlayerFactory.getLogger().debug("PeerConnection connected from state = " + state);
        // Set before posting, so isPlaying reflects the connection at once rather than after the
        // UI thread runs.
        state = State.CONNECTED;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bufferingListener != null) {
                    // 0.01 marks "connected, no frame yet"; the proxy sink reports 100 when the
                    // first frame arrives.
                    bufferingListener.onBuffering(WebrtcVideoPlayer.this, 0.01f);
                }
                // The isHeld check keeps the acquire from stacking on a reconnect; the disconnect
                // and close handlers release it the same way.
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            }
        });
    }

    @Override
    public void onIceDisconnected() {
        WebrtcVideoPlayerFactory.getLogger().info("PeerConnection disconnected from state = "
                + state);
        // Any ICE disconnect is reported to the complete listener as the end of playback.
        state = State.DISCONNECTED;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (completeListener != null) {
                    completeListener.onPlayerComplete(WebrtcVideoPlayer.this);
                }
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        });
    }

    @Override
    public void onPeerConnectionClosed() {
        WebrtcVideoPlayerFactory.getLogger().info("PeerConnection closed in state = "
                + state);
        state = State.DISCONNECTED;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        });
    }

    @Override
    public void onPeerConnectionError(String description) {
        WebrtcVideoPlayerFactory.getLogger().warn("PeerConnection error: " + description
                + ", state = " + state);
        // Because the state is now ERROR rather than DISCONNECTING, the stop call below still asks
        // the client to disconnect.
        state = State.ERROR;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(WebrtcVideoPlayer.this);
                }
                stop();
            }
        });
    }

    // [RendererCommon.RendererEvents] interface implementation
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        WebrtcVideoPlayerFactory.getLogger().debug("Surface size changed: wxh=" + width + "x" + height);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rendererEvents != null) {
                    rendererEvents.onSurfaceSizeChanged(width, height);
                }
            }
        });
    }

    @Override
    public void pause() {
        WebrtcVideoPlayerFactory.getLogger().debug("Pause called in state = " + state);
        // Pause is the same as stop: the connection is dropped, and a later play reconnects from
        // the live stream.
        stop();
    }

    @Override
    public void play() {
        // From NEW, DISCONNECTING, DISCONNECTED or ERROR this connects. Before any load,
        // streamingUrl is null and is passed to connect as is.
        if (isPlaying()) {
            WebrtcVideoPlayerFactory.getLogger().warn("Already playing, state = " + state);
            return;
        }
        WebrtcVideoPlayerFactory.getLogger().debug("Connecting in state = " + state);
        state = State.CONNECTING;
        // The client is null after dispose, so play must not be called after dispose.
        peerConnectionClient.connect(streamingUrl);
    }

    @Override
    public void setArchivePositionListener(IArchivePositionListener archiveChangePositionListener) {
        // Silently ignoring parameter, webrtc doesn't support archive position listener.
    }

    @Override
    public void setBufferingListener(IBufferingListener bufferingListener) {
        WebrtcVideoPlayerFactory.getLogger().debug("setBufferingListener ok");
        this.bufferingListener = bufferingListener;
    }

    @Override
    public void setCompleteListener(IPlayerCompleteListener completeListener) {
        WebrtcVideoPlayerFactory.getLogger().debug("setCompleteListener ok");
        this.completeListener = completeListener;
    }

    @Override
    public void setCrop(int leftPx, int topPx, int rightPx, int bottomPx) {
        this.cropLeft = leftPx;
        this.cropTop = topPx;
        this.cropRight = rightPx;
        this.cropBottom = bottomPx;
        // setCrop(0, 0, 0, 0) turns cropping off; the layout then gets frame size changes again.
        useCrop = this.cropLeft != 0 || this.cropRight != 0 || this.cropTop != 0 || this.cropBottom != 0;
        WebrtcVideoPlayerFactory.getLogger().debug("Set cropLeft=" + this.cropLeft + ", cropTop=" + this.cropTop +
                ", cropRight=" + this.cropRight + ", cropBottom=" + this.cropBottom);
    }

    @Override
    public void setPlayerErrorListener(IPlayerErrorListener errorListener) {
        WebrtcVideoPlayerFactory.getLogger().debug("setPlayerErrorListener ok");
        this.errorListener = errorListener;
    }

    @Override
    public void setPositionChangedListener(IPositionChangedListener archivePositionListener) {
        // Silently ignoring parameter, webrtc doesn't support position changed listener.
    }

    /**
     * The factory sets this to the video layout right after construction.
     */
    public void setRendererEvents(RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setVolume(@IntRange(from = 0, to = 100) int playerVolume) {
        if (peerConnectionClient != null) {
            // Maps 0..100 to 0.0..1.0, e.g. 75 becomes 0.75. It does nothing after dispose.
            peerConnectionClient.setVolume(playerVolume / 100.0);
        }
    }

    @Override
    public void stop() {
        WebrtcVideoPlayerFactory.getLogger().debug("Stop called in state = " + state);
        // Only the first stop from an active, NEW or ERROR state calls disconnect; later calls
        // while DISCONNECTING or DISCONNECTED do nothing.
        if (state != State.DISCONNECTING && state != State.DISCONNECTED) {
            state = State.DISCONNECTING;
            if (peerConnectionClient != null) {
                peerConnectionClient.disconnect();
            }
        }
    }

    @Override
    public boolean takeSnapshot(String absoluteFilePath, int maxWidth, int maxHeight) {
        WebrtcVideoPlayerFactory.getLogger().debug("Saving snapshot to path: " + absoluteFilePath);
        // Created on the first call and shares the client's EGL context; dispose releases it.
        if (snapshotsRenderer == null) {
            snapshotsRenderer = new WebrtcSnapshotRenderer();
            snapshotsRenderer.init(peerConnectionClient.getEglBaseContext());
        }
        // With zero permits, acquire blocks the caller until something releases a permit, and only
        // the SnapshotSaver is given this semaphore. If no frame reaches the proxy, the call keeps
        // waiting.
        final Semaphore semaphore = new Semaphore(0);
        snapshotsRenderer.addFrameListener(new SnapshotSaver(absoluteFilePath, semaphore));
        // Raised after the listener is added, so the frame that clears the flag already finds a
        // listener.
        snapshotNeeded = true;
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            // [ignored]
        }
        WebrtcVideoPlayerFactory.getLogger().debug("Saved snapshot to path: " + absoluteFilePath);
        // Returns true whether or not the wait was interrupted.
        return true;
    }

    /**
     * Implemented by the layout; the player calls these methods on the UI thread.
     */
    public interface RendererEvents {
        void onFirstFrameRendered();
        void onFrameSizeChanged(final int videoWidth, final int videoHeight);
        void onSurfaceSizeChanged(final int width, final int height);
    }

    public enum State {
        NEW,
        CONNECTING,
        CONNECTED,
        FRAME_RECEIVED,
        DISCONNECTING,
        DISCONNECTED,
        ERROR
    }

    /**
     * onFrame and setTarget are both synchronized, so the target cannot change in the middle of a
     * frame. A setTarget(null) from dispose waits for a frame that is still being rendered.
     */
    public class ProxyVideoSink implements VideoSink {
        public int framesCount = 0;
        public VideoSink target;

        private ProxyVideoSink() {
        }

        @Override
        synchronized public void onFrame(VideoFrame videoFrame) {
            if (target == null) {
                WebrtcVideoPlayerFactory.getLogger().debug("Dropping frame in proxy because target is null.");
                videoFrame.release();
                return;
            }
            framesCount++;
            WebrtcVideoPlayerFactory.getLogger().debug("Rendering frame number " + framesCount);

            // onIceConnected sets CONNECTED, so the first frame after each connect moves the state
            // to FRAME_RECEIVED and reports 100 to the buffering listener again.
            if (state != State.FRAME_RECEIVED) {
                WebrtcVideoPlayerFactory.getLogger().debug("First frame received in state = " +
                        state);
                state = State.FRAME_RECEIVED;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bufferingListener != null) {
                            bufferingListener.onBuffering(WebrtcVideoPlayer.this, 100.0f);
                        }
                    }
                });
            }

            if (snapshotNeeded) {
                WebrtcVideoPlayerFactory.getLogger().debug("Snapshot needed, pass frame to snapshots renderer");
                // The snapshot gets the incoming frame before cropping and rotation, so the saved
                // image is not cropped.
                snapshotsRenderer.onFrame(videoFrame);
                snapshotNeeded = false;
            }

            if (useCrop) {
                // With rotation 0 the crop starts at left and top; with any other rotation it
                // starts at right and bottom. For example, with a 1920-pixel rotated width,
                // cropLeft 100 and cropRight 200, cropWidth is 1620, and cropX is 100 at rotation
                // 0 or 200 otherwise.
                int cropX = rotation == 0 ? cropLeft : cropRight;
                int cropY = rotation == 0 ? cropTop : cropBottom;
                int cropWidth = videoFrame.getRotatedWidth() - cropLeft - cropRight;
                int cropHeight = videoFrame.getRotatedHeight() - cropTop - cropBottom;
                // The cropped region is scaled straight to the view's current size in pixels.
                int scaleWidth = surfaceViewRenderer.getWidth();
                int scaleHeight = surfaceViewRenderer.getHeight();
                WebrtcVideoPlayerFactory.getLogger().debug("Apply cropX=" + cropX + ", cropY=" + cropY +
                        ", cropWidth=" + cropWidth + ", cropHeight=" + cropHeight + "; wxh=" +
                        scaleWidth + "x" + scaleHeight);
                VideoFrame.Buffer cropped = videoFrame.getBuffer().cropAndScale(
                        cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight);
                // The new frame carries the player's rotation setting, not the incoming frame's
                // rotation.
                VideoFrame croppedFrame = new VideoFrame(cropped, rotation, videoFrame.getTimestampNs());
                videoFrame.release();
                target.onFrame(croppedFrame);
                croppedFrame.release();
            } else {
                VideoFrame rotatedFrame = videoFrame;
                if (rotation != 0) {
                    // Wraps the same buffer with the player's rotation and keeps the original
                    // timestamp.
                    rotatedFrame = new VideoFrame(videoFrame.getBuffer(), rotation, videoFrame.getTimestampNs());
                }
                target.onFrame(rotatedFrame);
                rotatedFrame.release();
            }
        }

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }
    }
}
