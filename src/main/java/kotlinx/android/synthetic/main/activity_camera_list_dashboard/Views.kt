/*
 * One lookup per read; !! throws when the content has no view with this id.
 */
package kotlinx.android.synthetic.main.activity_camera_list_dashboard

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R

val Activity.recycler_view_camera: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view_camera)!!
