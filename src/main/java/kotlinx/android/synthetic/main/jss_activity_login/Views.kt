/*
 * Activity properties, each a findViewById on the current content with !!. A read fails with
 * NullPointerException when the content lacks the id, and with ClassCastException when the view
 * has another class.
 */
package kotlinx.android.synthetic.main.jss_activity_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.galsavik.jss.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

val Activity.enter_email_txt: TextView get() = findViewById<TextView>(R.id.enter_email_txt)!!
/**
 * iv_back is also declared for the camera layout details screen. Both read the same app-wide id,
 * and importing both packages makes the name ambiguous.
 */
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.iv_image_logo: ImageView get() = findViewById<ImageView>(R.id.iv_image_logo)!!
val Activity.ll_login_via_mobile: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_login_via_mobile)!!
val Activity.ll_terms_condition: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_terms_condition)!!
val Activity.login_label: TextInputLayout get() = findViewById<TextInputLayout>(R.id.login_label)!!
val Activity.loginInput: TextInputEditText get() = findViewById<TextInputEditText>(R.id.loginInput)!!
val Activity.password_label: TextInputLayout get() = findViewById<TextInputLayout>(R.id.password_label)!!
val Activity.passwordInput: TextInputEditText get() = findViewById<TextInputEditText>(R.id.passwordInput)!!
/**
 * progressBar is also declared for the player screen with the same id, so either import finds the
 * first progressBar in the current content.
 */
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Activity.rb_terms_condition: CheckBox get() = findViewById<CheckBox>(R.id.rb_terms_condition)!!
val Activity.singInButton: Button get() = findViewById<Button>(R.id.singInButton)!!
val Activity.tv_forgot_password: TextView get() = findViewById<TextView>(R.id.tv_forgot_password)!!
val Activity.tv_toolbar: TextView get() = findViewById<TextView>(R.id.tv_toolbar)!!
val Activity.txt_jio_smart_security: TextView get() = findViewById<TextView>(R.id.txt_jio_smart_security)!!
val Activity.txt_sso_login: TextView get() = findViewById<TextView>(R.id.txt_sso_login)!!
val Activity.txt_terms_condition_2: TextView get() = findViewById<TextView>(R.id.txt_terms_condition_2)!!
