/*
 * Activity properties that look up each view by R.id on every read. !! throws NullPointerException
 * when the id is missing, and a view of another class fails the declared cast.
 */
package kotlinx.android.synthetic.main.activity_rotate_video

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.jss.R

val Activity.camera_view: ImageView get() = findViewById<ImageView>(R.id.camera_view)!!
val Activity.degree_0: TextView get() = findViewById<TextView>(R.id.degree_0)!!
val Activity.degree_180: TextView get() = findViewById<TextView>(R.id.degree_180)!!
val Activity.progrees_bar_Layout: LinearLayout get() = findViewById<LinearLayout>(R.id.progrees_bar_Layout)!!
