/*
 * Fragment properties that call requireView(), which throws IllegalStateException when the
 * fragment has no view, then findViewById with !!.
 */
package kotlinx.android.synthetic.main.jss_grant_access_fargment_main

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galsavik.jss.R

val Fragment.et_email_address: EditText get() = requireView().findViewById<EditText>(R.id.et_email_address)!!
val Fragment.et_phone_number: EditText get() = requireView().findViewById<EditText>(R.id.et_phone_number)!!
val Fragment.tv_emailaddress: TextView get() = requireView().findViewById<TextView>(R.id.tv_emailaddress)!!
val Fragment.tv_is_user_registered: TextView get() = requireView().findViewById<TextView>(R.id.tv_is_user_registered)!!
