/*
 * Activity properties, each a fresh findViewById on the current content with !!. Reads work only
 * once the content holds these ids; a missing one throws NullPointerException, and a view of
 * another class fails the declared cast.
 */
package kotlinx.android.synthetic.main.activity_sso_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import com.galsavik.jss.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

val Activity.btn_send_otp: Button get() = findViewById<Button>(R.id.btn_send_otp)!!
val Activity.enter_mobile_number: TextInputEditText get() = findViewById<TextInputEditText>(R.id.enter_mobile_number)!!
val Activity.progress_sso_login: ProgressBar get() = findViewById<ProgressBar>(R.id.progress_sso_login)!!
val Activity.rb_terms_condition: CheckBox get() = findViewById<CheckBox>(R.id.rb_terms_condition)!!
val Activity.til_mobile_number: TextInputLayout get() = findViewById<TextInputLayout>(R.id.til_mobile_number)!!
/**
 * tv_toolbar, rb_terms_condition and txt_terms_condition_2 are also declared in the login layout's
 * package. Both sets read the same app-wide ids, and importing both packages makes the names
 * ambiguous.
 */
val Activity.tv_toolbar: TextView get() = findViewById<TextView>(R.id.tv_toolbar)!!
val Activity.txt_enterprise_login: TextView get() = findViewById<TextView>(R.id.txt_enterprise_login)!!
val Activity.txt_terms_condition_2: TextView get() = findViewById<TextView>(R.id.txt_terms_condition_2)!!
