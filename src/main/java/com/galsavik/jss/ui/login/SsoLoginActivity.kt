package com.galsavik.jss.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.galsavik.jss.R
import com.galsavik.jss.ext.hideKeyboard
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ui.drawer_menu.help.WebViewActivity
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.messageBox
import com.galsavik.jss.uitls.showDialogWithSingleButton
import com.galsavik.sso.authentication.AuthenticationManager
import com.galsavik.sso.callback.OnJioResponseHandler
import com.galsavik.sso.model.ErrorEntity
import com.galsavik.sso.repositry.Communicator
import com.galsavik.sso.util.NetworkUtils
import com.galsavik.sso.util.StringUtils

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_sso_login.*

class SsoLoginActivity : AppCompatActivity(), View.OnClickListener {

    private var isAccessRevoked = false
    private var mobileNumber = ""
    private var authenticationManager: AuthenticationManager? = null
    private var isTnChecked = false

    private fun isMobileNumberHasDigitsOnly(mobile: String): Boolean {
        var isValidMobile = false
        if (!StringUtils.isEmpty(mobile)) {
            // Matches exactly ten digits starting with 6 to 9, so "9876543210" passes while
            // "5876543210" and "98765" fail. The ^ and $ anchors make find() test the whole
            // string.
            val regex = "^[6-9]\\d{9}$"
            isValidMobile = Pattern.compile(regex).matcher(mobile).find()
        }
        return isValidMobile
    }

    private fun isValidationMobile(): Boolean {
        // The trimmed value is kept in mobileNumber, which sendOTP and the OTP screen use. The
        // empty check below reads the untrimmed text, so input of only spaces passes it and then
        // fails the regex.
        mobileNumber = enter_mobile_number.text.toString().trim()
        enter_mobile_number?.let {
            if (enter_mobile_number.text.toString().isEmpty()) {
                til_mobile_number.error = getString(R.string.jss_str_mobile_number_empty)
                return false
            } else if (!isMobileNumberHasDigitsOnly(mobileNumber)) {
                til_mobile_number.error = getString(R.string.jss_str_valid_mobile_number)
                return false
            } else {
                til_mobile_number.error = null
                til_mobile_number.isErrorEnabled = false
                // The terms checkbox is checked only after the number is valid, so an invalid
                // number shows the field error and never the terms toast.
                if (!rb_terms_condition.isChecked) {
                    Toast.makeText(
                        this,
                        getString(R.string.jss_str_please_select_terms),
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }
            }
        }
        return true
    }

    private fun sendOTP() {
        showProgressBar(true)

        Communicator.getInstance(this)?.let {
            it.callSendOTPUsingMobileNo(this, mobileNumber, object : OnJioResponseHandler {
                override fun onRequestCompleted(responseString: String?, requestId: String?) {
                    // The button is re-enabled before moving on, so it accepts taps again when the
                    // user comes back to this screen.
                    btn_send_otp?.let {
                        it.isClickable = true
                    }
                    showProgressBar(false)
                    val intent = Intent(this@SsoLoginActivity, JssVerifyOtpActivity::class.java)
                    intent.putExtra("mobileNumber", mobileNumber)
                    startActivity(intent)
                }

                override fun onRequestFailed(error: ErrorEntity?) {
                    showProgressBar(false)
                    var errorMessage: String? = null
                    // A positive minute count means the user is blocked. In that case the message
                    // reports the wait instead of the server text.
                    val minuterForBlockedUser: Int = JssUtils.getMinuterForBlockedUser(error!!)
                    if(minuterForBlockedUser > 0) {
                        // A count of 1 picks the singular string and any other positive count the
                        // plural one, so 5 gives the plural message.
                        errorMessage = if (minuterForBlockedUser == 1) {
                            getString(
                                R.string.msg_block_user_time,
                                minuterForBlockedUser.toString()
                            )
                        } else {
                            getString(
                                R.string.msg_block_user_times,
                                minuterForBlockedUser.toString()
                            )
                        }
                    } else {
                        errorMessage = error.message
                    }
                    // A null message shows no dialog, but the button is still re-enabled below.
                    errorMessage?.let { message ->
                        this@SsoLoginActivity.showDialogWithSingleButton(getString(R.string.jss_str_error), message, "Ok", object: SignOutCallBack {
                            override fun onSignOutClick() {
                                this@SsoLoginActivity.dismissDialog()
                            }

                        })
                    }
                    // The button was made unclickable before the request was sent. Restoring it
                    // here lets the user retry after any failure.
                    btn_send_otp?.let {
                        it.isClickable = true
                    }
                }
            })
        }
    }

    // Clickable, selected and enabled always change together, so the button's look matches whether
    // it responds.
    private fun setClickableForSendOTPButton(clickable: Boolean) {
        btn_send_otp?.let {
            it.isClickable = clickable
            it.isSelected = clickable
            it.isEnabled = clickable
        }
    }

    private fun showProgressBar(isVisible: Boolean) {
        progress_sso_login?.let {
            it.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity closes every activity of this task below this one, so back leaves the app
        // instead of returning to an earlier screen.
        finishAffinity()
    }

    override fun onClick(v: View?) {
        // A view with no id is ignored.
        v?.id?.let {
            var intent: Intent? = null
            when (it) {
                R.id.btn_send_otp -> {
                    if (isValidationMobile()) {
                        if (NetworkUtils.isDeviceConnectedToWiFiOrMobileData(
                                this
                            )
                        ) {
                            // Blocks repeat taps while the request is in flight. One of the
                            // sendOTP callbacks restores it.
                            btn_send_otp.isClickable = false
                            btn_send_otp?.let {
                                it.hideKeyboard()
                            }
                            sendOTP()
                        } else {
                            messageBox(
                                R.string.network_commonErrorTitle,
                                getString(R.string.jss_no_internet)
                            )
                        }
                    }
                }
                R.id.txt_enterprise_login -> {
                    intent = Intent(this, JSSLoginActivity::class.java)
                }
                R.id.rb_terms_condition -> {
                    rb_terms_condition?.let {
                        it.hideKeyboard()
                    }
                    // Tapping the checkbox re-runs the full validation, which may show a field
                    // error or toast. The button is enabled only when the number is valid and the
                    // box is checked.
                    setClickableForSendOTPButton(isValidationMobile())
                    // The IME Done path reads this flag, and it changes only through a checkbox
                    // click.
                    isTnChecked = rb_terms_condition.isChecked

                }
                R.id.txt_terms_condition_2 -> {
                    txt_terms_condition_2?.let {
                        it.hideKeyboard()
                    }
                    intent = Intent(applicationContext, WebViewActivity::class.java)
                    intent.putExtra(
                        "KEY_URL",
                        "\n    u1Gfq5aYwR3Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:"
                    )
                    intent.putExtra(
                        "KEY_TITLE",
                        getString(R.string.tv_terms_of_service_title)
                    )
                }
            }
            // Only the enterprise login and terms links open another screen
            intent?.let { target -> startActivity(target) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sso_login)
        tv_toolbar.text = getString(R.string.jss_str_login)
        txt_enterprise_login.setOnClickListener(this)
        btn_send_otp.setOnClickListener(this)
        rb_terms_condition.setOnClickListener(this)
        txt_terms_condition_2.setOnClickListener(this)
        authenticationManager = AuthenticationManager.getInstance(this)
        // The session-revoked dialog appears only when the extra is present and true.
        if (intent.hasExtra("accessRevoked")) {
            isAccessRevoked = intent.getBooleanExtra("accessRevoked", false)
            if (isAccessRevoked) {
                showDialogWithSingleButton("Error", "Session Access Revoked.", "OK", object: SignOutCallBack {
                    override fun onSignOutClick() {
                        this@SsoLoginActivity.dismissDialog()
                    }
                })
            }
        }
        enter_mobile_number?.let {
            it.addTextChangedListener(
                object : TextWatcher {
                    /**
                     * This method is called to notify you that, within s, the
                     * count characters beginning at start are about to be replaced
                     * by new text with length after.
                     * It is an error to attempt to make changes to s from this callback.
                     *
                     * @param s     The CharSequence text before the change
                     * @param start starting point of the text before change
                     * @param count the length of text before change
                     * @param after the length of text after change
                     */
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    /**
                     * This method is called to notify you that, within s, the
                     * count characters beginning at start have just replaced old text that had
                     * length before.  It is an error to attempt to make changes to s from
                     * this callback.
                     *
                     * @param s      The CharSequence text after the change
                     * @param start  starting point of the text after change
                     * @param before the length of text before change
                     * @param count  the length of text after change
                     */
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // This uses raw length, which includes spaces. The regex and terms checks
                        // happen later in isValidationMobile.
                        if (rb_terms_condition.isChecked) {
                            // Ten or more characters enables the button and clears the error, e.g.
                            // "9876543210".
                            if (s.length >= 10) {
                                btn_send_otp.isEnabled = true
                                btn_send_otp.isClickable = true
                                til_mobile_number.error = null
                                til_mobile_number.isErrorEnabled = false
                            } else {
                                btn_send_otp.isEnabled = false
                            }
                            // Fewer than ten characters, e.g. 7, shows the ten-digit error while
                            // the box is checked.
                            if (s.length < 10) {
                                til_mobile_number.error =
                                    getString(R.string.jss_str_ten_digit_mobile_number)
                            }
                        } else {
                            // With terms unchecked the button stays disabled whatever is typed.
                            btn_send_otp.isEnabled = false
                        }
                    }

                    /**
                     * This method is called to notify you that, somewhere within
                     * s, the text has been changed.
                     * It is legitimate to make further changes to s from this
                     * callback, but be careful not to get yourself into an infinite
                     * loop, because any changes you make will cause this method to be
                     * called again recursively.
                     */
                    override fun afterTextChanged(s: Editable) {

                    }
                })
        }
        enter_mobile_number?.let {
            it.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // The font is loaded from assets each time the field gains focus.
                    val typefaceJioTypeMedium = Typeface.createFromAsset(
                        assets,
                        "fonts/JioType-Medium.ttf"
                    )
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // SHOW_FORCED opens the keyboard whenever the field gains focus.
                    imm.toggleSoftInputFromWindow(
                        enter_mobile_number.applicationWindowToken,
                        InputMethodManager.SHOW_FORCED, 0
                    )
                    til_mobile_number.typeface = typefaceJioTypeMedium
                    enter_mobile_number.typeface = typefaceJioTypeMedium
                } else {
                    // Losing focus clears any field error.
                    til_mobile_number.error = null
                    val typefaceJioTypeMediumItalic = Typeface.createFromAsset(
                        assets,
                        "fonts/JioType-MediumItalic.ttf"
                    )
                }
            }
        }

        enter_mobile_number.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            /**
             * Called when an action is being performed.
             *
             * @param v        The view that was clicked.
             * @param actionId Identifier of the action.  This will be either the
             * identifier you supplied, or [EditorInfo.IME_NULL] if
             * being called due to the enter key being pressed.
             * @param event    If triggered by an enter key, this is the event;
             * otherwise, this is null.
             * @return Return true if you have consumed the action, else false.
             */
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var isRequired = false
                // Only the Done action is handled. Returning true consumes it even when validation
                // fails, and any other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (isValidationMobile()) {
                        // This flag adds a second terms check alongside the checkbox test inside
                        // isValidationMobile.
                        if (isTnChecked) {
                            if (NetworkUtils.isDeviceConnectedToWiFiOrMobileData(
                                    this@SsoLoginActivity
                                )
                            ) {
                                // As with the button, taps are blocked until a sendOTP callback
                                // makes it clickable again.
                                btn_send_otp.isClickable = false
                                btn_send_otp?.let {
                                    it.hideKeyboard()
                                }
                                sendOTP()
                            } else {
                                this@SsoLoginActivity.messageBox(
                                    R.string.network_commonErrorTitle,
                                    getString(R.string.jss_no_internet)
                                )
                            }
                        } else {
                            val msg = getString(R.string.jss_str_plz_accept_terem_and_conditions)
                            this@SsoLoginActivity.showCustomToast(msg)
                        }
                    }
                    isRequired = true
                }
                return isRequired
            }
        })
    }
}
