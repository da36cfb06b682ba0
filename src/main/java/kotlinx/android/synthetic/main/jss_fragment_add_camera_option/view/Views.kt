/*
 * View-receiver properties that search the receiver and its descendants on each read, such as an
 * inflated root. !! throws NullPointerException when an id is missing.
 */
package kotlinx.android.synthetic.main.jss_fragment_add_camera_option.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.galsavik.jss.R

val View.btn_ethernet_cable: Button get() = findViewById<Button>(R.id.btn_ethernet_cable)!!
val View.btn_wifi: Button get() = findViewById<Button>(R.id.btn_wifi)!!
val View.ivDot1: ImageView get() = findViewById<ImageView>(R.id.ivDot1)!!
val View.ivDot2: ImageView get() = findViewById<ImageView>(R.id.ivDot2)!!
val View.view_pager2: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager2)!!
