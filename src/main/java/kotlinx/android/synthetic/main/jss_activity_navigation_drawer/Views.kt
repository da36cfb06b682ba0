/*
 * Activity properties that each run findViewById on the current content at every read and check
 * the result with !!. All nav_ entries are typed LinearLayout and the icons ImageView. Each
 * declared type is the cast target, so the layout must use that class under the id or the read
 * throws ClassCastException. No result is cached.
 */
package kotlinx.android.synthetic.main.jss_activity_navigation_drawer

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.drawerlayout.widget.DrawerLayout
import com.galsavik.jss.R

val Activity.drawer_icon: ImageView get() = findViewById<ImageView>(R.id.drawer_icon)!!
/**
 * The DrawerLayout is looked up again on every read, so drawer calls in a loop repeat the tree
 * walk each time.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById<DrawerLayout>(R.id.drawer_layout)!!
val Activity.img_face_event_up_down: ImageView get() = findViewById<ImageView>(R.id.img_face_event_up_down)!!
val Activity.jio_send_icon: ImageView get() = findViewById<ImageView>(R.id.jio_send_icon)!!
val Activity.jiohome_icon: ImageView get() = findViewById<ImageView>(R.id.jiohome_icon)!!
val Activity.ll_face_event_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_face_event_container)!!
val Activity.ll_face_event_people: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_face_event_people)!!
val Activity.ll_face_event_settings: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_face_event_settings)!!
val Activity.ll_face_events_new: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_face_events_new)!!
val Activity.nav_add_camera: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_add_camera)!!
val Activity.nav_archive_export: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_archive_export)!!
val Activity.nav_cameras: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_cameras)!!
val Activity.nav_events: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_events)!!
val Activity.nav_face_event: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_face_event)!!
val Activity.nav_go_to_home: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_go_to_home)!!
val Activity.nav_group: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_group)!!
val Activity.nav_help: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_help)!!
val Activity.nav_layouts: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_layouts)!!
val Activity.nav_settings: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_settings)!!
val Activity.nav_sign_out: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_sign_out)!!
val Activity.nav_turn_off_notification: LinearLayout get() = findViewById<LinearLayout>(R.id.nav_turn_off_notification)!!
val Activity.notification_off_icon: ImageView get() = findViewById<ImageView>(R.id.notification_off_icon)!!
val Activity.notification_on_icon: ImageView get() = findViewById<ImageView>(R.id.notification_on_icon)!!
/**
 * This is the androidx.appcompat SearchView, so the layout must use that class under this id, not
 * android.widget.SearchView.
 */
val Activity.search_view: SearchView get() = findViewById<SearchView>(R.id.search_view)!!
val Activity.turnOff: ImageView get() = findViewById<ImageView>(R.id.turnOff)!!
val Activity.tv_app_version: TextView get() = findViewById<TextView>(R.id.tv_app_version)!!
val Activity.tv_header_text: TextView get() = findViewById<TextView>(R.id.tv_header_text)!!
val Activity.tv_header_text_path: TextView get() = findViewById<TextView>(R.id.tv_header_text_path)!!
val Activity.tv_header_textleft: TextView get() = findViewById<TextView>(R.id.tv_header_textleft)!!
val Activity.tv_notification_off_until: TextView get() = findViewById<TextView>(R.id.tv_notification_off_until)!!
val Activity.tv_notification_on_off: TextView get() = findViewById<TextView>(R.id.tv_notification_on_off)!!
/**
 * setText on a TextView takes a CharSequence or a string resource id. An Int passed straight in is
 * read as a resource id, not shown as a number.
 */
val Activity.txt_notification_count: TextView get() = findViewById<TextView>(R.id.txt_notification_count)!!
