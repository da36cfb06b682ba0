/*
 * Looks the permission name view up on every read; !! throws when it is absent.
 */
package kotlinx.android.synthetic.main.please_enable_permission

import android.app.Dialog
import android.widget.TextView
import com.galsavik.jss.R

val Dialog.tv_permission_name: TextView get() = findViewById<TextView>(R.id.tv_permission_name)!!
