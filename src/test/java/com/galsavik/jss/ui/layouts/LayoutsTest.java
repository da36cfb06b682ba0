/*
 * Drives the layouts screens through Robolectric against the StandIn server. Each test opens the
 * navigation drawer and its Layouts item through layouts(), then follows every screen the app
 * starts with next(), which reads the start intent and hands it to the Screens rule. Server state
 * is read back with serverLayout(), and the tests that change a layout first make their own with
 * seedLayout() through the app's network API. await() polls through the asynchronous server calls
 * and image loads, and rows() forces a layout pass so the RecyclerView children exist before they
 * are read.
 */
package com.galsavik.jss.ui.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.NavigationDrawerActivity;
import com.galsavik.jss.R;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.data.dao.JssDao;
import com.galsavik.jss.data.db.JssDB;
import com.galsavik.jss.data.tables.LayoutSettings;
import com.galsavik.jss.ui.layouts.ui.CameraLayoutDetailsActivity;
import com.galsavik.jss.ui.layouts.ui.CameraListActivity;
import com.galsavik.jss.ui.layouts.ui.LayoutsFragment;
import com.galsavik.jss.ui.player.JSSPlayerActivity;
import com.galsavik.jss.uitls.JssSharedPreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentarix.sdk.network.networkcall.CallStatusListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Screens;
import testsupport.StandIn;
import testsupport.StandInRunner;

/**
 * Camera layouts, signed in as the stand-in's user 1001, from the drawer's Layouts item.
 * The stand-in seeds one layout, LY0001 "Ground floor" (SRVA1001:0, SRVA1001:1). Tests that change
 * it work on a layout of their own, so the order of the tests does not matter.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner.class)
public class LayoutsTest {
    /** Signs in before each test, and closes the test's screens after it. */
    @Rule
    public final Screens screens = new Screens();

    @After
    public void stop() {
        // Runs after every test, failed ones included, so the SDK's WebRTC player factory is
        // released before the next test starts.
        com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory.deinit();
    }

    /**
     * Hands the BooleanSupplier to StandIn.waitUntil as a method reference, so the condition is
     * checked again on each poll until it holds.
     */
    private static void await(String what, BooleanSupplier done) {
        StandIn.waitUntil(done::getAsBoolean);
    }

    /** Opens the drawer, then its Layouts item. */
    private LayoutsFragment layouts() {
        NavigationDrawerActivity drawer = screens.start(NavigationDrawerActivity.class, null);
        drawer.findViewById(R.id.nav_layouts).performClick();
        // Idling the main looper runs the fragment change that the click posted, so the fragment
        // manager holds the new fragment before it is looked up.
        ShadowLooper.idleMainLooper();
        Fragment f = drawer.getSupportFragmentManager().findFragmentById(R.id.frame_layout_navigation);
        assertTrue("the Layouts item opens the layouts list", f instanceof LayoutsFragment);
        // the list is asked for more than once (the server list's answer asks again), and each answer
        // replaces the rows: the test acts once the stand-in has had no call for half a second
        long[] last = {0, System.currentTimeMillis()};
        await("every list answer is in", () -> {
            int calls = StandIn.server().log().size();
            if (calls != last[0]) {
                last[0] = calls;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 500;
        });
        return (LayoutsFragment) f;
    }

    /** The list's rows as shown: laid out, then read top to bottom. */
    private static List<View> rows(RecyclerView list) {
        // Exact specs of 1080 by 20000 pixels make the RecyclerView measure and lay out its rows
        // even though it is not attached to a real screen. Without this pass it has no child views
        // to read, and the large height lets a long list place all of its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        // Only the child views created by that layout pass are returned, in child index order.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /**
     * Returns the first row whose name label matches exactly, or null when none does. The awaits
     * poll it both for a row to appear and for one to be removed.
     */
    private static View layoutRow(LayoutsFragment f, String name) {
        for (View row : rows(f.requireView().findViewById(R.id.rv_layout_list))) {
            if (name.equals(((TextView) row.findViewById(R.id.tv_layout_name)).getText().toString())) return row;
        }
        return null;
    }

    /** The server's layout of that name, read as text: the stand-in's Gson classes are not the test's. */
    private static JsonObject serverLayout(String name) {
        Object store = StandIn.server().store();
        String layouts;
        try {
            layouts = store.getClass().getMethod("layoutsSnapshot").invoke(store).toString();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails there instead of
            // going on without the server's layouts.
            throw new AssertionError(e);
        }
        // Returns the first layout with that exact name, or null when none has it; "deleted on the
        // server" waits for that null.
        for (var e : JsonParser.parseString(layouts).getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            if (name.equals(l.get("name").getAsString())) return l;
        }
        return null;
    }

    /** Makes a layout on the server as the app's own create call does, for the tests that change one. */
    private static void seedLayout(String name, String... cameras) {
        Application app = RuntimeEnvironment.getApplication();
        var items = new ArrayList<com.zentarix.sdk.network.data.v5.CameraLayoutItem>();
        // For index i the position arguments are i % 2 and i / 2, so cameras 0, 1 and 2 get (0,
        // 0), (1, 0) and (0, 1); the last two arguments are 1 and 1 for every item.
        for (int i = 0; i < cameras.length; i++) {
            items.add(new com.zentarix.sdk.network.data.v5.CameraLayoutItem(
                    com.zentarix.sdk.network.data.v5.CloudCameraUri.fromCameraId(cameras[i]).getRawValue(), i % 2, i / 2, 1, 1));
        }
        var api = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(app).getApi5Service();
        // Single-element arrays carry the callback results out of the lambdas. The id stays null
        // while the create call has not succeeded, so the await below keeps polling.
        String[] id = new String[1];
        // The layout is created with no items, then filled by an update that needs the returned
        // id, so the await between the two calls keeps them in order.
        api.createCameraLayout(name, 2, 1, null).enqueue((call, status, value, error) -> {
            if (status == CallStatusListener.CallStatus.SUCCEEDED) id[0] = value.getId();
        });
        await("layout " + name + " made", () -> id[0] != null);
        boolean[] done = new boolean[1];
        api.updateCameraLayout(id[0], items, name, 2, 1).enqueue((call, status, value, error) -> {
            if (status == CallStatusListener.CallStatus.SUCCEEDED) done[0] = true;
        });
        await("layout " + name + " filled", () -> done[0]);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each start intent is handled only once. The checked intent is then started through
        // the Screens rule, which closes it with the test's other screens.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " is started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return screens.start(type, started);
    }

    /** The list, with the "All Cameras" row first (no options) and each layout's thumbnails. */
    @Test
    public void listShowsAllCamerasAndLayoutsWithThumbnails() {
        LayoutsFragment f = layouts();
        // The seeded layout arrives through an asynchronous server answer, so the row is polled
        // for before the list is read.
        await("the seeded layout is listed", () -> layoutRow(f, "Ground floor") != null);
        List<View> rows = rows(f.requireView().findViewById(R.id.rv_layout_list));
        assertEquals("All Cameras", ((TextView) rows.get(0).findViewById(R.id.tv_layout_name)).getText().toString());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.iv_layout_options).getVisibility());
        View ground = layoutRow(f, "Ground floor");
        assertEquals(View.VISIBLE, ground.findViewById(R.id.iv_layout_options).getVisibility());
        assertEquals(View.VISIBLE, ground.findViewById(R.id.cv_camera_two).getVisibility());
        // The row is looked up again on each poll, because each list answer replaces the rows and
        // an earlier row view may no longer be shown.
        await("both thumbnails drawn", () -> {
            View row = layoutRow(f, "Ground floor");
            return ((ImageView) row.findViewById(R.id.iv_camera_image_one)).getDrawable() != null
                    && ((ImageView) row.findViewById(R.id.iv_camera_image_two)).getDrawable() != null;
        });
        // "All Cameras" shows the previews of the user's four cameras, each asked of the server
        await("four previews on All Cameras", () -> {
            // The first row is read fresh on each poll, and the wait ends only when all four image
            // views have a drawable.
            View all = rows(f.requireView().findViewById(R.id.rv_layout_list)).get(0);
            return java.util.stream.IntStream.of(R.id.iv_camera_image_one, R.id.iv_camera_image_two, R.id.iv_camera_image_three,
                    R.id.iv_camera_image_four).allMatch(id -> ((ImageView) all.findViewById(id)).getDrawable() != null);
        });
    }

    /** Add icon → pick a camera → the layout is made on the server → name it in the dialog. */
    @Test
    public void createLayoutFromPickedCamerasAndName() {
        LayoutsFragment f = layouts();
        f.requireActivity().findViewById(R.id.jiohome_icon).performClick();
        CameraListActivity pick = next(f.requireActivity(), CameraListActivity.class);
        RecyclerView cams = pick.findViewById(R.id.recycler_view_camera);
        // The camera rows come from a server answer, so the list is polled until it has any row.
        await("cameras listed", () -> !rows(cams).isEmpty());
        View garage = null;
        for (View row : rows(cams)) {
            TextView name = row.findViewById(R.id.cameraNameLabel);
            // The name only has to start with "Garage", and if several rows match, the last one in
            // the list is the one clicked.
            if (name != null && name.getText().toString().startsWith("Garage")) garage = row;
        }
        assertNotNull("the garage camera is offered", garage);
        garage.performClick();
        pick.findViewById(R.id.btn_save).performClick();
        CameraLayoutDetailsActivity[] details = new CameraLayoutDetailsActivity[1];
        // peekNextStartedActivity leaves the intent on the queue, so this poll does not use up the
        // intent that next() takes on the following line.
        await("the details screen opens", () -> shadowOf(pick).peekNextStartedActivity() != null);
        details[0] = next(pick, CameraLayoutDetailsActivity.class);
        // Another dialog may be the latest at first, so the wait also checks for the title field
        // before the dialog is used.
        await("the name dialog opens", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_layout_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_layout_title)).setText("Garage only");
        dialog.findViewById(R.id.tv_save).performClick();
        await("the server keeps the named layout", () -> serverLayout("Garage only") != null);
        // The picked camera becomes the layout's only item, stored under its camera id.
        JsonArray items = serverLayout("Garage only").getAsJsonArray("items");
        assertEquals(1, items.size());
        assertEquals("SRVB1002:0", items.get(0).getAsJsonObject().get("camera").getAsString());
    }

    /** Rename a layout, then delete it: gone from the server and its Room row gone. */
    @Test
    public void renameThenDeleteLayout() throws Exception {
        seedLayout("Porch view", "SRVA1001:0");
        Application app = RuntimeEnvironment.getApplication();
        JssDao dao = JssDB.Companion.getDatabase(app).jssDao();
        String id = serverLayout("Porch view").get("id").getAsString();
        // Room refuses queries on the main thread unless the database allows them, so the insert
        // runs on its own thread. The join makes sure the settings row is stored before the list
        // opens.
        Thread t = new Thread(() -> dao.insertAll(new LayoutSettings(id, "horizontal", 2, true)));
        t.start();
        t.join();

        LayoutsFragment f = layouts();
        await("listed", () -> layoutRow(f, "Porch view") != null);
        option(f, "Porch view", R.id.rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_layout_title)).setText("Front porch");
        rename.findViewById(R.id.tv_save).performClick();
        await("renamed on the server", () -> serverLayout("Front porch") != null);
        await("renamed in the list", () -> layoutRow(f, "Front porch") != null);

        option(f, "Front porch", R.id.delete);
        // In the delete dialog the view with id signOut confirms the delete; the server and list
        // checks below depend on that click.
        ShadowDialog.getLatestDialog().findViewById(R.id.signOut).performClick();
        await("deleted on the server", () -> serverLayout("Front porch") == null);
        await("gone from the list", () -> layoutRow(f, "Front porch") == null);
        // left starts as a placeholder that is not null, so the await cannot pass before the
        // LiveData delivers. It passes only once the observer has been handed null for the deleted
        // id.
        LayoutSettings[] left = {new LayoutSettings("x", "", 0, false)};
        // observeForever needs no lifecycle owner, so the LiveData delivers in a test that has no
        // owner to give it.
        dao.getLayoutSetting(id).observeForever(v -> left[0] = v);
        await("the Room row is deleted", () -> left[0] == null);
    }

    /** Edit a layout that is deleted elsewhere meanwhile: the failed save is told to the user. */
    @Test
    public void failedSaveShowsAnError() throws Exception {
        seedLayout("Side gate", "SRVA1001:0");
        String id = serverLayout("Side gate").get("id").getAsString();
        LayoutsFragment f = layouts();
        await("listed", () -> layoutRow(f, "Side gate") != null);
        option(f, "Side gate", R.id.edit);
        CameraListActivity pick = next(f.requireActivity(), CameraListActivity.class);
        View save = pick.findViewById(R.id.btn_save);
        RecyclerView cams = pick.findViewById(R.id.recycler_view_camera);
        await("cameras listed", () -> !rows(cams).isEmpty());
        // The save button being shown is taken as the sign that the layout's camera is already
        // selected, so save can be pressed without picking one.
        await("its camera is preselected", () -> save.getVisibility() == View.VISIBLE);
        boolean[] gone = new boolean[1];
        // The layout is deleted straight through the API, outside the screen, so the screen still
        // holds an id the server no longer has.
        JSSCommunicator.INSTANCE.getZentarixNetworkSdk(pick).getApi5Service().deleteCameraLayout(id)
                .enqueue((call, status, value, error) -> gone[0] = status == CallStatusListener.CallStatus.SUCCEEDED);
        await("deleted elsewhere", () -> gone[0]);
        save.performClick();
        // The poll ends once the save button reports itself enabled; the error dialog is then
        // expected to be the latest dialog.
        await("the save has failed", save::isEnabled);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("an error dialog is shown", dialog != null && dialog.isShowing());
        assertEquals("Error", ((TextView) dialog.findViewById(R.id.header)).getText().toString());
    }

    /**
     * The options icon must be clicked first, as it is what sets the fragment's private popup
     * field, which is then read by reflection. performIdentifierAction returns false when the menu
     * has no such item, which fails the assert. Idling the looper then runs what the item posted,
     * such as showing a dialog.
     */
    private static void option(LayoutsFragment f, String layout, int item) throws Exception {
        layoutRow(f, layout).findViewById(R.id.iv_layout_options).performClick();
        Field popup = LayoutsFragment.class.getDeclaredField("popup");
        popup.setAccessible(true);
        assertTrue(((PopupMenu) popup.get(f)).getMenu().performIdentifierAction(item, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Display settings: the three-column choice is stored as 3 columns. */
    @Test
    public void settingsStoreThreeColumns() {
        seedLayout("Wide view", "SRVA1001:0");
        String id = serverLayout("Wide view").get("id").getAsString();
        LayoutSettings[] stored = {null};
        // The observer is registered before the screens open, so the settings row is seen as soon
        // as it is written.
        JssDB.Companion.getDatabase(RuntimeEnvironment.getApplication()).jssDao().getLayoutSetting(id).observeForever(v -> stored[0] = v);
        LayoutsFragment f = layouts();
        await("listed", () -> layoutRow(f, "Wide view") != null);
        layoutRow(f, "Wide view").findViewById(R.id.ll_layout_main).performClick();
        CameraLayoutDetailsActivity grid = next(f.requireActivity(), CameraLayoutDetailsActivity.class);
        // Opening the grid is what writes this layout's settings row, and the later check of its
        // columns needs a row that is not null.
        await("the settings row is made", () -> stored[0] != null);
        grid.findViewById(R.id.toolbarsave).performClick();
        // Each getLatestDialog call returns the newest dialog, so the settings click reaches the
        // dialog that toolbarsave opened, and the column choice reaches the dialog opened by that
        // settings click.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_vertical_three_col).performClick();
        await("three columns stored", () -> stored[0].getGridColumns() == 3);
    }

    /** A layout row opens the live grid; tiles get preview frames; a tile opens the player. */
    @Test
    public void layoutOpensLiveGridAndTileOpensPlayer() {
        LayoutsFragment f = layouts();
        await("listed", () -> layoutRow(f, "Ground floor") != null);
        layoutRow(f, "Ground floor").findViewById(R.id.ll_layout_main).performClick();
        CameraLayoutDetailsActivity grid = next(f.requireActivity(), CameraLayoutDetailsActivity.class);
        RecyclerView tiles = grid.findViewById(R.id.rv_camera_layout_details);
        // Ground floor is seeded with two cameras, so one tile each is expected.
        await("two tiles", () -> rows(tiles).size() == 2);
        await("the tiles show preview frames", () -> {
            for (View tile : rows(tiles)) {
                if (((ImageView) tile.findViewById(R.id.iv_camera_image)).getDrawable() == null) return false;
            }
            return true;
        });
        rows(tiles).get(0).performClick();
        // The intent is read straight after the click with no wait, so the tile must start the
        // player in the click itself.
        Intent player = shadowOf(grid).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(JSSPlayerActivity.class.getName(), player.getComponent().getClassName());
    }
}
