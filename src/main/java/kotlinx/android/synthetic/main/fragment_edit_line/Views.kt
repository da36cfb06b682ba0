/*
 * Fragment properties that first call requireView(). That call throws IllegalStateException while
 * the fragment has no view, before onCreateView returns or after onDestroyView. The id is then
 * looked up with !!.
 */
package kotlinx.android.synthetic.main.fragment_edit_line

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galsavik.jss.R

val Fragment.img_edit_line: ImageView get() = requireView().findViewById<ImageView>(R.id.img_edit_line)!!
val Fragment.img_temp: ImageView get() = requireView().findViewById<ImageView>(R.id.img_temp)!!
val Fragment.tv_any: TextView get() = requireView().findViewById<TextView>(R.id.tv_any)!!
val Fragment.tv_left: TextView get() = requireView().findViewById<TextView>(R.id.tv_left)!!
val Fragment.tv_right: TextView get() = requireView().findViewById<TextView>(R.id.tv_right)!!
