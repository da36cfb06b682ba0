/*
 * Dialog.findViewById searches the dialog's window, so the content view must be set first; !!
 * throws when the id is absent.
 */
package kotlinx.android.synthetic.main.jss_cutsom_alert

import android.app.Dialog
import android.widget.TextView
import com.galsavik.jss.R

val Dialog.cancel: TextView get() = findViewById<TextView>(R.id.cancel)!!
val Dialog.header: TextView get() = findViewById<TextView>(R.id.header)!!
val Dialog.message: TextView get() = findViewById<TextView>(R.id.message)!!
val Dialog.signOut: TextView get() = findViewById<TextView>(R.id.signOut)!!
