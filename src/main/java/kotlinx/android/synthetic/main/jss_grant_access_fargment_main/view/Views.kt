/*
 * View-receiver properties that search the receiver and its descendants on every read. !! throws
 * when an id is missing, and a view of another class fails the declared cast. et_email_address,
 * et_phone_number and tv_emailaddress are also declared as Fragment properties in the sibling
 * package, with the same ids.
 */
package kotlinx.android.synthetic.main.jss_grant_access_fargment_main.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import com.galsavik.jss.R

val View.add_user_button: Button get() = findViewById<Button>(R.id.add_user_button)!!
/**
 * Typed as plain View, so any view class under this id passes the cast.
 */
val View.editextBackground: View get() = findViewById<View>(R.id.editextBackground)!!
val View.edittext_email: EditText get() = findViewById<EditText>(R.id.edittext_email)!!
val View.edittext_phone: EditText get() = findViewById<EditText>(R.id.edittext_phone)!!
val View.et_email_address: EditText get() = findViewById<EditText>(R.id.et_email_address)!!
val View.et_phone_number: EditText get() = findViewById<EditText>(R.id.et_phone_number)!!
val View.iv_phonebook: ImageView get() = findViewById<ImageView>(R.id.iv_phonebook)!!
val View.main_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.main_layout)!!
/**
 * progrees_bar_Layout and progress_bar are different ids: a LinearLayout and a ProgressBar.
 */
val View.progrees_bar_Layout: LinearLayout get() = findViewById<LinearLayout>(R.id.progrees_bar_Layout)!!
val View.progress_bar: ProgressBar get() = findViewById<ProgressBar>(R.id.progress_bar)!!
val View.ptz_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.ptz_layout)!!
val View.switch_admin: Switch get() = findViewById<Switch>(R.id.switch_admin)!!
val View.switch_archive: Switch get() = findViewById<Switch>(R.id.switch_archive)!!
val View.switch_event_and_notification: Switch get() = findViewById<Switch>(R.id.switch_event_and_notification)!!
val View.switch_live_feed: Switch get() = findViewById<Switch>(R.id.switch_live_feed)!!
val View.switch_ptz: Switch get() = findViewById<Switch>(R.id.switch_ptz)!!
val View.tv_emailaddress: TextView get() = findViewById<TextView>(R.id.tv_emailaddress)!!
val View.tv_subEditDescription: TextView get() = findViewById<TextView>(R.id.tv_subEditDescription)!!
val View.view_ptz: View get() = findViewById<View>(R.id.view_ptz)!!
