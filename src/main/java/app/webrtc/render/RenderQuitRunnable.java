package app.webrtc.render;

import android.os.Looper;

import com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory;

/**
 * Logs, then quits the given looper, ending the render thread's message loop; messages still
 * queued are dropped.
 */
public final class RenderQuitRunnable implements Runnable {
    public final Looper looper;

    public RenderQuitRunnable(Looper looper) {
        this.looper = looper;
    }

    @Override
    public final void run() {
        WebrtcVideoPlayerFactory.getLogger().debug("Quitting render thread.");
        looper.quit();
    }
}
