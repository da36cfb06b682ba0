/*
 * Properties on a View rather than an activity. Each findViewById searches the receiver and its
 * descendants, so the properties work on an inflated root before it is attached, such as inside
 * onCreateView. Every read searches again, and !! throws NullPointerException when no view in that
 * tree has the id.
 */
package kotlinx.android.synthetic.main.fragment_camera_setting.view

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import androidx.core.widget.NestedScrollView
import com.galsavik.jss.R

val View.about_camera: LinearLayout get() = findViewById<LinearLayout>(R.id.about_camera)!!
/**
 * The view with this id must be a Switch or the read throws ClassCastException. The same holds for
 * every CheckBox, layout and scroll view type declared here.
 */
val View.audio_switch: Switch get() = findViewById<Switch>(R.id.audio_switch)!!
val View.camera_led: Switch get() = findViewById<Switch>(R.id.camera_led)!!
val View.camera_orientation_section: LinearLayout get() = findViewById<LinearLayout>(R.id.camera_orientation_section)!!
val View.cloud_archive: LinearLayout get() = findViewById<LinearLayout>(R.id.cloud_archive)!!
val View.delete_camera: LinearLayout get() = findViewById<LinearLayout>(R.id.delete_camera)!!
val View.grant_access: LinearLayout get() = findViewById<LinearLayout>(R.id.grant_access)!!
val View.human_bot: CheckBox get() = findViewById<CheckBox>(R.id.human_bot)!!
val View.ll_on_screen_display: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_on_screen_display)!!
val View.ll_recording_schedule: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_recording_schedule)!!
val View.ll_smart_event: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_smart_event)!!
val View.micro_phone: LinearLayout get() = findViewById<LinearLayout>(R.id.micro_phone)!!
val View.motion_detection: RelativeLayout get() = findViewById<RelativeLayout>(R.id.motion_detection)!!
/**
 * progrees_bar_Layout shares its app-wide id with properties of the same name for other layouts.
 * On a tree holding more than one such view, the first match wins.
 */
val View.progrees_bar_Layout: LinearLayout get() = findViewById<LinearLayout>(R.id.progrees_bar_Layout)!!
val View.relative_sound: RelativeLayout get() = findViewById<RelativeLayout>(R.id.relative_sound)!!
val View.relativeIrLed: RelativeLayout get() = findViewById<RelativeLayout>(R.id.relativeIrLed)!!
val View.rename_camera: LinearLayout get() = findViewById<LinearLayout>(R.id.rename_camera)!!
val View.resolution_setting: LinearLayout get() = findViewById<LinearLayout>(R.id.resolution_setting)!!
/**
 * The cast target is the androidx NestedScrollView, so a plain ScrollView under this id makes the
 * read throw ClassCastException.
 */
val View.scroll_view: NestedScrollView get() = findViewById<NestedScrollView>(R.id.scroll_view)!!
val View.sensor_linear: LinearLayout get() = findViewById<LinearLayout>(R.id.sensor_linear)!!
val View.software_updare: LinearLayout get() = findViewById<LinearLayout>(R.id.software_updare)!!
val View.soundMode: Switch get() = findViewById<Switch>(R.id.soundMode)!!
val View.switch_infra_red: Switch get() = findViewById<Switch>(R.id.switch_infra_red)!!
val View.switchCameraEvent: Switch get() = findViewById<Switch>(R.id.switchCameraEvent)!!
val View.switchCameraLed: Switch get() = findViewById<Switch>(R.id.switchCameraLed)!!
val View.switchNightMode: Switch get() = findViewById<Switch>(R.id.switchNightMode)!!
val View.switchOptimized: Switch get() = findViewById<Switch>(R.id.switchOptimized)!!
val View.wifi_connection_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.wifi_connection_layout)!!
