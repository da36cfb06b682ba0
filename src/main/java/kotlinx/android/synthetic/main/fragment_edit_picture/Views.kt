/*
 * Fragment properties that go through requireView(), so reads throw IllegalStateException outside
 * the view's lifetime, and !! throws when an id is missing. btn_save must be a TextView in the
 * layout.
 */
package kotlinx.android.synthetic.main.fragment_edit_picture

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galsavik.jss.R

val Fragment.btn_save: TextView get() = requireView().findViewById<TextView>(R.id.btn_save)!!
val Fragment.ll_add_photo: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_add_photo)!!
val Fragment.ll_base_pick_photo: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_base_pick_photo)!!
val Fragment.ll_show_photo: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_show_photo)!!
val Fragment.progress_bar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progress_bar)!!
