/*
 * Drives the camera recording-schedule screens under Robolectric and checks the JSON that the
 * StandIn server's store holds afterwards. All tests but one grant a plan on SRVA1001:1. They then
 * walk from camera settings through openWeek or openDay to the week view, a day's editor, the copy
 * list or the reset screen. The same live schedule object is read through schedule and monday and
 * written through setDay, always under the store's lock. Tests that change the owner or set a day
 * to null restore it in finally.
 */
package com.galsavik.jss.ui.scheduled_recording

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import testsupport.Screens
import testsupport.StandIn
import testsupport.StandInRunner

/** Camera settings → recording schedule, on the owner's camera SRVA1001:1. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class ScheduledRecordingTest {
    /**
     * Its store() is the JSON that the app's requests read and change, so tests seed it and check
     * results there rather than in the UI.
     */
    private val server = StandIn.server()
    @get:Rule
    val screens = Screens()

    /** Settings → "recording schedule". */
    private fun openWeek(cameraId: String): ScheduledRecordingActivity {
        val settings = screens.cameraSettings(cameraId)
        settings.findViewById<View>(R.id.ll_recording_schedule).performClick()
        // Picks up the ScheduledRecordingActivity launched by the click on settings.
        val week = screens.next(settings, ScheduledRecordingActivity::class.java)
        // The week's views are read only after the progress bar is gone, since until then they
        // show unloaded data.
        StandIn.waitUntil { week.findViewById<View>(R.id.recording_progress_bar).visibility == View.GONE }
        return week
    }

    /** Settings → "recording schedule" → the given day's row. */
    private fun openDay(cameraId: String, row: Int): ScheduledRecordingSettingActivity {
        val week = openWeek(cameraId)
        // row is a day row id such as R.id.ll_mon.
        week.findViewById<View>(row).performClick()
        val day = screens.next(week, ScheduledRecordingSettingActivity::class.java)
        // The from-time text stays empty until the day's editor has loaded, so it marks the point
        // where the editor can be used.
        StandIn.waitUntil { day.findViewById<TextView>(R.id.tv_from_time).text.isNotEmpty() }
        return day
    }

    /**
     * Gson returns the member itself, not a copy, so every call sees the app's latest writes.
     */
    private fun schedule(cameraId: String) = server.store().camera(cameraId).getAsJsonObject("recording_schedule")

    /**
     * Days are keyed by two letters: mo, tu, we, th, fr, sa, su.
     */
    private fun monday(cameraId: String) = schedule(cameraId).getAsJsonArray("mo")

    /** Sets a day's intervals on the server, as another phone of the owner would have. */
    private fun setDay(cameraId: String, day: String, vararg intervals: String) = synchronized(server.store()) {
        // Each "from to mode" string becomes one interval: "08:00:00 18:00:00 continuous" gives
        // start_time 08:00:00, end_time 18:00:00, mode continuous. With no intervals this writes
        // [], and add replaces whatever the day held.
        schedule(cameraId).add(day, JsonParser.parseString(intervals.joinToString(",", "[", "]") {
            // Fewer than three space-separated parts throws IndexOutOfBoundsException from the
            // destructuring.
            val (from, to, mode) = it.split(" ")
            """{"start_time":"$from","end_time":"$to","value":{"mode":"$mode"}}"""
        }))
    }

    /** The schedule ranges a day's graph draws. */
    private fun ranges(graph: CustomSeekBar) =
        (CustomSeekBar::class.java.getDeclaredField("mProgressItemsList").apply { isAccessible = true }.get(graph) as List<*>).size

    /**
     * Depth-first search that returns the first ListView at or under view, or null if there is
     * none.
     */
    private fun listIn(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    /** Lays the list out and returns its rows. */
    private fun rows(list: RecyclerView): List<View> {
        // A RecyclerView creates rows only during layout, so it is measured and laid out at a
        // fixed 1080 by 1920 first. Only rows that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun anIntervalAddedToAnEmptyDayIsKeptByTheServer() {
        server.grantPlan("SRVA1001:1")
        // Monday is expected to start empty, so one added interval gives an array of size 1.
        val day = openDay("SRVA1001:1", R.id.ll_mon)

        day.findViewById<RadioButton>(R.id.rb_detector_based).performClick()
        day.findViewById<View>(R.id.tv_add_interval).performClick()

        // The add reaches the store asynchronously, so the test polls the store.
        StandIn.waitUntil { monday("SRVA1001:1").size() == 1 }
        val interval = monday("SRVA1001:1")[0].asJsonObject
        // The detector-based option is expected to be stored as mode "detection".
        org.junit.Assert.assertEquals("detection", interval.getAsJsonObject("value").get("mode").asString)
    }

    @Test
    fun anIntervalFromOneIntervalIntoTheNextIsKept() {
        server.grantPlan("SRVA1001:1")
        // The new 06:00–10:00 interval will overlap both of these: detection until 08:00 and
        // continuous after it.
        setDay("SRVA1001:1", "we", "00:00:00 08:00:00 detection", "08:00:00 23:59:00 continuous")
        val day = openDay("SRVA1001:1", R.id.ll_wed)

        // Times are set through onTimeSelected directly, without any picker dialog.
        day.onTimeSelected(R.id.tv_from_time, "06:00")
        day.onTimeSelected(R.id.tv_to_time, "10:00")
        day.findViewById<RadioButton>(R.id.rb_no_cloud_recording).performClick()
        day.findViewById<View>(R.id.tv_add_interval).performClick()

        // Three entries means both originals were kept. The new one is expected at index 1,
        // between the 00:00 and 08:00 entries.
        StandIn.waitUntil { schedule("SRVA1001:1").getAsJsonArray("we").size() == 3 }
        val added = schedule("SRVA1001:1").getAsJsonArray("we")[1].asJsonObject
        // "No cloud recording" is stored as manual_only, and "06:00" comes back with seconds as
        // "06:00:00".
        assertEquals("06:00:00 10:00:00 manual_only", listOf(added.get("start_time").asString, added.get("end_time").asString,
            added.getAsJsonObject("value").get("mode").asString).joinToString(" "))
    }

    @Test
    fun aDaysScheduleIsCopiedToTheDaysChosen() {
        server.grantPlan("SRVA1001:1")
        setDay("SRVA1001:1", "th", "08:00:00 18:00:00 continuous")
        val thursday = openDay("SRVA1001:1", R.id.ll_thu)

        thursday.findViewById<View>(R.id.tv_copy_to_other_day).performClick()
        val copy = screens.next(thursday, AddRecordingToOtherDaysActivity::class.java)
        // Only rows that were laid out can be ticked, so Sat and Sun must fit in the 1920-pixel
        // height.
        rows(copy.findViewById(R.id.rv_day_list))
            .filter { it.findViewById<TextView>(R.id.tv_day_name).text in setOf("Sat", "Sun") }
            .forEach { it.findViewById<View>(R.id.cb_day).performClick() }
        copy.findViewById<View>(R.id.btn_apply).performClick()

        // JsonElement equality compares content, so this waits until Saturday matches Thursday and
        // then checks Sunday once.
        StandIn.waitUntil { schedule("SRVA1001:1").get("sa") == schedule("SRVA1001:1").get("th") }
        assertEquals(schedule("SRVA1001:1").get("th"), schedule("SRVA1001:1").get("su"))
    }

    @Test
    fun onlyTheDaysChosenAreResetToTheDefault() {
        server.grantPlan("SRVA1001:1")
        setDay("SRVA1001:1", "fr", "08:00:00 18:00:00 continuous")
        setDay("SRVA1001:1", "sa", "09:00:00 10:00:00 continuous")
        // schedule returns the live object, so without deepCopy a change to Saturday would also
        // change before, and the last assertion could not fail.
        val before = schedule("SRVA1001:1").get("sa").deepCopy()
        val week = openWeek("SRVA1001:1")

        // ⋮ → "reset schedule", the popup's only item
        week.findViewById<View>(R.id.iv_close).performClick()
        // Position 0 is the popup's only item; latestPopupWindow is the popup shown by the
        // iv_close click.
        listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!.performItemClick(null, 0, 0)
        val reset = screens.next(week, ResetScheduleRecordingActivity::class.java)
        StandIn.waitUntil { reset.findViewById<View>(R.id.recording_progress_bar).visibility == View.GONE }
        // Only Friday is ticked; Saturday must come through unchanged.
        reset.findViewById<CheckBox>(R.id.cb_fri).isChecked = true
        reset.findViewById<View>(R.id.btn_reset).performClick()

        StandIn.waitUntil { reset.isFinishing }
        val friday = schedule("SRVA1001:1").getAsJsonArray("fr")
        // The default is a single whole-day detection interval, 00:00:00 to 23:59:59.
        assertEquals(JsonParser.parseString("""[{"start_time":"00:00:00","end_time":"23:59:59","value":{"mode":"detection"}}]"""), friday)
        assertEquals(before, schedule("SRVA1001:1").get("sa"))
    }

    @Test
    fun resetTappedWhileOfflineKeepsTheScreen() {
        server.grantPlan("SRVA1001:1")
        val week = openWeek("SRVA1001:1")
        week.findViewById<View>(R.id.iv_close).performClick()
        listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!.performItemClick(null, 0, 0)
        val connectivity = week.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        // With a null active network the app sees itself as offline. finally puts the saved
        // network back even if the assertion fails.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        try {
            val reset = screens.next(week, ResetScheduleRecordingActivity::class.java)
            reset.findViewById<CheckBox>(R.id.cb_fri).isChecked = true
            reset.findViewById<View>(R.id.btn_reset).performClick()

            // Checked right after the tap, with no wait, that the screen has not started to close.
            assertFalse(reset.isFinishing)
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online)
        }
    }

    @Test
    fun withoutAPlanTheScheduleIsNotOffered() {
        // SRVB1002:0 gets no grantPlan, so the schedule row has to become hidden; the test passes
        // only if waitUntil sees it gone.
        val settings = screens.cameraSettings("SRVB1002:0")
        StandIn.waitUntil { settings.findViewById<View>(R.id.ll_recording_schedule).visibility == View.GONE }
    }

    @Test
    fun aFailedReloadKeepsTheRecordingSwitch() {
        server.grantPlan("SRVA1001:1")
        val week = openWeek("SRVA1001:1")
        val shown = week.findViewById<Switch>(R.id.sw_recording_switch).isChecked
        // the camera is no longer the user's, so the reload on return gets an error
        val camera = server.store().camera("SRVA1001:1")
        // The original owner element is kept so finally can put it back.
        val owner = camera.get("owner")
        synchronized(server.store()) { camera.addProperty("owner", "0") }
        try {
            // Pausing and resuming the last opened screen makes the week reload from the server.
            screens.opened.last().pause().resume()
            StandIn.waitUntil { week.findViewById<View>(R.id.recording_progress_bar).visibility == View.GONE }
        } finally {
            synchronized(server.store()) { camera.add("owner", owner) }
        }
        assertEquals(shown, week.findViewById<Switch>(R.id.sw_recording_switch).isChecked)
    }

    @Test
    fun aDayLeftWithoutScheduleIsDrawnEmptyOnReturn() {
        server.grantPlan("SRVA1001:1")
        setDay("SRVA1001:1", "mo", "08:00:00 18:00:00 continuous")
        val week = openWeek("SRVA1001:1")
        // A day key present with JSON null, unlike an empty array, which is what setDay writes.
        synchronized(server.store()) { schedule("SRVA1001:1").add("mo", JsonNull.INSTANCE) }
        try {
            screens.opened.last().pause().resume()
            StandIn.waitUntil { week.findViewById<View>(R.id.recording_progress_bar).visibility == View.GONE }
            // ranges reads the private mProgressItemsList by reflection; 0 means Monday's earlier
            // 08:00–18:00 range was not left on the graph.
            assertEquals(0, ranges(week.findViewById(R.id.sb_mon_schedule)))
        } finally {
            // Writes [] over the null so Monday is again an array.
            setDay("SRVA1001:1", "mo")
        }
    }

    @Test
    fun aDayWithoutScheduleIsDrawnEmptyInTheCopyList() {
        server.grantPlan("SRVA1001:1")
        setDay("SRVA1001:1", "tu", "08:00:00 18:00:00 continuous")
        // Tuesday has a range and Sunday is null. A row view that drew Tuesday's range may later
        // be rebound to Sunday.
        synchronized(server.store()) { schedule("SRVA1001:1").add("su", JsonNull.INSTANCE) }
        try {
            val thursday = openDay("SRVA1001:1", R.id.ll_thu)
            thursday.findViewById<View>(R.id.tv_copy_to_other_day).performClick()
            val copy = screens.next(thursday, AddRecordingToOtherDaysActivity::class.java)
            val list = copy.findViewById<RecyclerView>(R.id.rv_day_list)
            // a tick rebinds every row, each to a row view another day showed before
            rows(list).first { it.findViewById<TextView>(R.id.tv_day_name).text == "Sat" }.findViewById<View>(R.id.cb_day).performClick()
            // rows is called again to lay the list out after the tick's rebind.
            val sunday = rows(list).first { it.findViewById<TextView>(R.id.tv_day_name).text == "Sun" }
            assertEquals(0, ranges(sunday.findViewById(R.id.sb_schedule)))
        } finally {
            setDay("SRVA1001:1", "su")
        }
    }
}
