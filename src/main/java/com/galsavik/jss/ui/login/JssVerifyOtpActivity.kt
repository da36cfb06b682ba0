/*
 * Verifies the code the user typed for mobileNumber with the sign-in service's Communicator. The
 * returned session JSON goes to LoginViewModel.getAcessToken, and the view model's mResponse then
 * reaches openNext. The progress dialog shown in verifyOtp stays up across both network calls.
 * Whichever step ends the flow hides it: openNext, an error observer or onRequestFailed. openNext
 * stores the sign-in state, hands the token to the camera SDK and replaces the task with the intro
 * or main screen.
 */
package com.galsavik.jss.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.LoginModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.intro.IntroScreenMainActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.messageBox
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.viewmodel.LoginViewModel
import com.galsavik.sso.callback.OnJioResponseHandler
import com.galsavik.sso.model.ErrorEntity
import com.galsavik.sso.repositry.Communicator
import org.json.JSONObject

/**
 * OTP entry after SsoLoginActivity sent a code to the "mobileNumber" extra. A verified code gives
 * a sign-in-service session, which is exchanged for the camera-cloud token.
 */
class JssVerifyOtpActivity : AppCompatActivity() {

    /**
     * Empty when the extra is missing; the screen then shows, verifies and resends for an empty
     * number.
     */
    private var mobileNumber = ""
    private lateinit var otpInputLayout: TextInputLayout
    private lateinit var otpField: EditText
    /**
     * Lazy, so the helper is created with this activity as its context only when openNext first
     * saves.
     */
    private val sharedPreferences by lazy { JssSharedPreferenceUtils(this) }
    private val loginViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application)).get(LoginViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sso_activity_otp)
        // The Elvis fallback keeps mobileNumber non-null when the extra is absent.
        mobileNumber = intent.getStringExtra("mobileNumber") ?: ""
        otpInputLayout = findViewById(R.id.til_otp_number)
        otpField = findViewById(R.id.enter_otp_number)
        findViewById<TextView>(R.id.txt_mobile_number).text = getString(R.string.sso_otp_mobile_number)
        findViewById<TextView>(R.id.txtMobile).text = getString(R.string.sso_to) + mobileNumber
        findViewById<Button>(R.id.btn_verify_otp).setOnClickListener { verifyOtp() }
        findViewById<TextView>(R.id.resend_otp).setOnClickListener { resendOtp() }

        // The success path; openNext hides the dialog that verifyOtp showed.
        loginViewModel.mResponse.observe(this, Observer { openNext(it) })
        // Every coded failure from the token exchange gets the same generic message.
        loginViewModel.mExceptionWithCode.observe(this, Observer {
            hideProgressDialogWithTitle()
            messageBox(R.string.network_commonErrorTitle, getString(R.string.network_unknownErrorMessage))
        })
        loginViewModel.mException.observe(this, Observer {
            hideProgressDialogWithTitle()
            messageBox(R.string.network_commonErrorTitle, it.message ?: getString(R.string.network_unknownErrorMessage))
        })
    }

    // The same checks as the sign-in service's own OTP screen: not empty, at least six characters.
    private fun verifyOtp() {
        // Only a code that passes every check clears the field error and starts verification.
        // Example: "12345" stops at the length check, while "123456" goes on to the connectivity
        // check.
        val otp = otpField.text.toString().trim()
        if (otp.isEmpty()) {
            otpInputLayout.error = getString(R.string.sso_empty_otp_number)
        } else if (otp.length < 6) {
            otpInputLayout.error = getString(R.string.sso_enter_otp_number_limit)
        } else if (!ConnectionDetector().isConnectingToInternet(this)) {
            showToast(getString(R.string.please_connect_internet))
        } else {
            otpInputLayout.error = null
            showProgressDialogWithTitle(getString(R.string.jss_please_wait))
            Communicator.getInstance(this).verifyOtp(this, otp, mobileNumber, object : OnJioResponseHandler {
                // The dialog stays up here and is hidden once the view model answers. A null
                // sessionData becomes an empty JSON object, so the exchange is still requested,
                // just with no fields.
                override fun onRequestCompleted(ssoToken: String?, sessionData: String?) {
                    // The session the sign-in service returned is traded for the app's token.
                    loginViewModel.getAcessToken(JSONObject(sessionData ?: "{}"))
                }

                // A failed verification shows the service's message under the field, not in a
                // dialog.
                override fun onRequestFailed(error: ErrorEntity?) {
                    hideProgressDialogWithTitle()
                    otpInputLayout.error = error?.message ?: getString(R.string.network_unknownErrorMessage)
                }
            })
        }
    }

    /**
     * Offline, it returns before showing any progress, so no dialog is left open.
     */
    private fun resendOtp() {
        if (!ConnectionDetector().isConnectingToInternet(this)) {
            showToast(getString(R.string.please_connect_internet))
            return
        }
        showProgressDialogWithTitle(getString(R.string.jss_please_wait))
        Communicator.getInstance(this).callSendOTPUsingMobileNo(this, mobileNumber, object : OnJioResponseHandler {
            override fun onRequestCompleted(response: String?, requestId: String?) {
                hideProgressDialogWithTitle()
                // On success, any code typed for the earlier message is cleared.
                otpField.text.clear()
            }

            override fun onRequestFailed(error: ErrorEntity?) {
                hideProgressDialogWithTitle()
                otpInputLayout.error = error?.message ?: getString(R.string.network_unknownErrorMessage)
            }
        })
    }

    /**
     * Saves the user id (owner_id as text), the mobile number as "login_by" and both sign-in flags
     * before navigating, so the next screen reads a complete signed-in state.
     */
    private fun openNext(model: LoginModel) {
        hideProgressDialogWithTitle()
        sharedPreferences.save(JssSharedPreferenceUtils.KEY_USER, model.result.owner_id.toString())
        sharedPreferences.save("login_by", mobileNumber)
        // model.result is written out by Gson and read back by AccessToken.fromJson, so the field
        // names in result must match what fromJson expects.
        JSSCommunicator.getZentarixNetworkSdk(this).setAccessToken(AccessToken.fromJson(Gson().toJson(model.result)))
        sharedPreferences.save("isUserLoggedIn", true)
        sharedPreferences.save("isSsoLogin", true)
        // The first-time flag defaults to true when it was never saved, so a fresh install goes to
        // the intro screen with "Activity" set to 2.
        val next = if (sharedPreferences.getValueBoolean(JssSharedPreferenceUtils.isFirstTImeLogin(), true)) {
            Intent(this, IntroScreenMainActivity::class.java).putExtra("Activity", 2)
        } else {
            Intent(this, NavigationDrawerActivity::class.java)
        }
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the sign-in
        // screens.
        startActivity(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
