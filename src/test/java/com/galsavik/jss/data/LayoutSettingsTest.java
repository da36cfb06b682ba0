/*
 * Checks that JssDao stores, updates and deletes a LayoutSettings row keyed by its layout id,
 * using the Room database from JssDB.getDatabase. Writes run on a separate thread that the test
 * joins, so each one has finished before anything is read. Reads go through the LiveData the DAO
 * returns, and the value helper waits for its first emission while draining the main looper.
 */
package com.galsavik.jss.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.galsavik.jss.R;
import com.galsavik.jss.data.dao.JssDao;
import com.galsavik.jss.data.db.JssDB;
import com.galsavik.jss.data.tables.LayoutSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.StandInRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Layout display settings kept in Room: orientation, landscape columns, camera names shown or hidden. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class LayoutSettingsTest {

    /** The first value Room emits: it queries on its own executor, then posts to the main thread. */
    private static <T> T value(LiveData<T> live) throws InterruptedException {
        // One-element arrays serve as boxes the observer lambda can write to.
        Object[] box = new Object[1];
        boolean[] emitted = new boolean[1];
        live.observeForever(v -> { box[0] = v; emitted[0] = true; });
        // Up to 500 rounds of 10 ms, about 5 s in all; if nothing arrives in that time the result
        // is null.
        for (int i = 0; i < 500 && !emitted[0]; i++) {
            Thread.sleep(10);
            // Room posts the result to the main looper, which Robolectric runs only when drained.
            ShadowLooper.idleMainLooper();
        }
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    /**
     * Runs the work on a new thread and waits for it; Room by default refuses queries on the main
     * thread, and the join makes every write finish first.
     */
    private static void onWorker(Runnable work) throws InterruptedException {
        Thread t = new Thread(work);
        t.start();
        t.join();
    }

    @Test
    public void settingsAreKeptPerLayoutAndChangeInPlace() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("JSS", app.getString(R.string.app_name)); // the aapt resource package is what Robolectric loads
        JssDB db = JssDB.Companion.getDatabase(app);
        JssDao dao = db.jssDao();
        onWorker(() -> {
            // An insert followed by two updates to the same id; the read below sees only the final
            // values.
            dao.insertAll(new LayoutSettings("layout-1", "PORTRAIT", 2, true));
            dao.updateLayoutSettings("layout-1", "LANDSCAPE", 3);
            dao.updateCameraNameLayout("layout-1", false);
        });
        LayoutSettings saved = value(dao.getLayoutSetting("layout-1"));
        assertEquals("LANDSCAPE", saved.getLayoutOrientation());
        assertEquals(3, saved.getGridColumns());
        assertFalse(saved.isCameraNameVisible());

        onWorker(() -> dao.deleteLayoutSetting("layout-1"));
        // Once the row is deleted, the first emission is null.
        assertNull(value(dao.getLayoutSetting("layout-1")));
    }
}
