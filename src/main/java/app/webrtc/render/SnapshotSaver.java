/*
 * Writes a received frame bitmap to the given path as a JPEG at quality 100, replacing any
 * existing file. It then releases the semaphore so a waiting caller can continue. Write errors are
 * printed, and the permit is still released.
 */
package app.webrtc.render;

import android.graphics.Bitmap;

import com.zentarix.sdk.player.webrtc.WebrtcSnapshotRenderer;
import com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Semaphore;

public final class SnapshotSaver implements WebrtcSnapshotRenderer.FrameListener {
  public final String path;
  public final Semaphore semaphore;

  public SnapshotSaver(String str, Semaphore semaphore) {
    this.path = str;
    this.semaphore = semaphore;
  }

  @Override
  public final void onFrame(Bitmap bitmap) {
    String str = path;
    Semaphore semaphore = this.semaphore;
    // A null frame writes nothing and releases no permit.
    if (bitmap != null) {
      WebrtcVideoPlayerFactory.getLogger().debug("Snapshot save start");
      File file = new File(str);
      try {
        if (file.exists()) {
          file.delete();
        }
        FileOutputStream stream = new FileOutputStream(file);
        try {
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
          stream.flush();
        } finally {
          stream.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      semaphore.release();
    }
  }
}
