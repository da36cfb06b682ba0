/*
 * Each property calls the activity's findViewById with an app-wide R.id on every read, with no
 * caching. The !! turns a missing view, such as before setContentView or under another layout,
 * into a NullPointerException.
 */
package kotlinx.android.synthetic.main.activity_camera_layout_details

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R

val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Activity.rv_camera_layout_details: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_camera_layout_details)!!
val Activity.toolbarsave: TextView get() = findViewById<TextView>(R.id.toolbarsave)!!
val Activity.toolbartick: ImageView get() = findViewById<ImageView>(R.id.toolbartick)!!
val Activity.tv_toolbar: TextView get() = findViewById<TextView>(R.id.tv_toolbar)!!
