/*
 * Reuses the sign-in layout as a password reset screen. onCreate hides the password, terms and
 * mobile sign-in parts, turns the main button into a reset button and subscribes to three
 * LoginViewModel results. A tap runs requestReset, which checks the address and the connection
 * before asking the view model. Whichever result arrives hides the progress bar again through
 * showProgress. The success message rereads the email field, so it names whatever is typed when
 * the answer comes.
 */
package com.galsavik.jss.ui.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.messageBox
import com.galsavik.jss.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.jss_activity_login.*

/**
 * Asks the server to send a password reset to an email address. It uses the login screen's layout
 * with only the email field and the button.
 */
class JSSForgotPasswordActivity : AppCompatActivity() {

    // Built on first use in onCreate, when the application is already available;
    // ViewModelProviders hands this activity the same LoginViewModel across configuration changes.
    private val loginViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application)).get(LoginViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_activity_login)
        password_label.visibility = View.GONE
        tv_forgot_password.visibility = View.GONE
        ll_terms_condition.visibility = View.GONE
        ll_login_via_mobile.visibility = View.GONE
        iv_back.visibility = View.VISIBLE
        iv_back.setOnClickListener { finish() }
        iv_image_logo.setImageResource(R.drawable.jss_forgot_password_lock)
        tv_toolbar.text = "Forgot password"
        singInButton.text = getString(R.string.str_reset)
        singInButton.isEnabled = true
        singInButton.setOnClickListener { requestReset() }

        // Each observer clears the progress state first, so the button works again whatever the
        // outcome.
        loginViewModel.mResponseForgotPass.observe(this, Observer {
            showProgress(false)
            messageBox("Forgot password", "A password reset link has been sent to " + loginInput.text.toString().trim())
        })
        // The error code is not shown; every coded failure gets the generic message.
        loginViewModel.mExceptionWithCode.observe(this, Observer {
            showProgress(false)
            messageBox(R.string.network_commonErrorTitle, getString(R.string.network_unknownErrorMessage))
        })
        loginViewModel.mException.observe(this, Observer {
            showProgress(false)
            // An exception without a message falls back to the generic text.
            messageBox(R.string.network_commonErrorTitle, it.message ?: getString(R.string.network_unknownErrorMessage))
        })
    }

    private fun requestReset() {
        val email = loginInput.text.toString().trim()
        if (email.isEmpty()) {
            login_label.error = getString(R.string.jss_str_email_cannot_empty)
        } else if (!Utils.isValidEmail(email)) {
            login_label.error = "Not Valid"
        } else if (!ConnectionDetector().isConnectingToInternet(this)) {
            showToast(getString(R.string.please_connect_internet))
        } else {
            login_label.error = null
            showProgress(true)
            loginViewModel.forgotPassword(email)
        }
    }

    // The button stays disabled while the request runs, so a second tap cannot send another
    // request.
    private fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        singInButton.isEnabled = !show
    }
}
