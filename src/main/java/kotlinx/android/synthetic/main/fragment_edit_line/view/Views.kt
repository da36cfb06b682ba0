/*
 * These search any view tree, such as an inflated root, and !! throws when the id is absent.
 */
package kotlinx.android.synthetic.main.fragment_edit_line.view

import android.view.View
import android.widget.TextView
import com.galsavik.jss.R

val View.tv_any: TextView get() = findViewById<TextView>(R.id.tv_any)!!
val View.tv_left: TextView get() = findViewById<TextView>(R.id.tv_left)!!
val View.tv_line_type: TextView get() = findViewById<TextView>(R.id.tv_line_type)!!
val View.tv_right: TextView get() = findViewById<TextView>(R.id.tv_right)!!
