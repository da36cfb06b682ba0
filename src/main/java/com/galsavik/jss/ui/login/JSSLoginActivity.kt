/*
 * Signs a user in with email and password and decides which screen opens next. A first login
 * request goes through FactorViewModel, and its LiveData answer either starts a second-factor
 * challenge or falls back to requesting an access token from the network SDK. The SDK reports back
 * through onChanged, which is registered only between onResume and onPause. A successful token
 * stores user details in shared preferences, and openNext then routes to the intro, the drawer or
 * the passcode-reset screen. An "intentFrom" extra switches the screen into passcode-reset mode.
 * In that mode the email is masked and locked, and sign-in goes straight to the SDK with
 * AppLog.USER_MAIL_ID.
 */
package com.galsavik.jss.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.error.AuthError
import com.zentarix.sdk.network.data.error.ExceptionError
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ResetPassCodeSettingActivity
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.hideKeyboard
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.ChallangeTokenRequest
import com.galsavik.jss.model.FactorMethodModel
import com.galsavik.jss.model.LoginToken
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.drawer_menu.help.WebViewActivity
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.intro.IntroScreenMainActivity
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.messageBox
import com.galsavik.jss.viewmodel.FactorViewModel
import com.galsavik.jss.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.jss_activity_login.*

class JSSLoginActivity : AppCompatActivity(), CallStatusListener<AccessToken> {

    // Log tag; it takes the simple class name of JSSCommunicator, so log lines from this screen
    // carry that name.
    private val TAG = JSSCommunicator::class.java.simpleName
    // Bound in onCreate to the same views as loginInput and passwordInput. Only the validation
    // watchers use them, and reading them before onCreate throws
    // UninitializedPropertyAccessException.
    lateinit var email_check: EditText
    lateinit var password_check: EditText
    // Lazy, so it is built on first use, once the activity can act as a context.
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(this)
    }
    // Set to true in onCreate when the launching intent carries "intentFrom". It controls which
    // sign-in path the button takes, whether the email field is enabled and where openNext goes.
    private var isFromPasscodeReset = false
    // Activity-scoped view models, created on first access, so both share the same factory and
    // survive configuration changes.
    private val loginViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(this.getApplication())
        ).get(LoginViewModel::class.java)
    }

    // Its mResponse LiveData is observed in onCreate and delivers LoginToken, FactorMethodModel or
    // ServerErrorResponse values.
    private val factorViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(this.getApplication())
        ).get(FactorViewModel::class.java)
    }



    // Called only after a successful token. It records the logged-in, non-SSO state first, so
    // whichever screen opens next sees it.
    private fun openNext() {
        sharedPreferences.save("isUserLoggedIn", true)
        sharedPreferences.save("isSsoLogin", false)
        var intent: Intent? = null

        // The default of true means that if the first-login key was never saved, the user counts
        // as first-time and sees the intro screen with "Activity" set to 2.
        if (sharedPreferences.getValueBoolean(JssSharedPreferenceUtils.isFirstTImeLogin(), true)) {
            intent = Intent(this, IntroScreenMainActivity::class.java).apply {
                putExtra("Activity", 2)
                // These flags clear the existing task, so Back from the next screen cannot return
                // to login.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        } else if (!getIntent().hasExtra("intentFrom")) {
            intent = Intent(this, NavigationDrawerActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(CommonConstants.PASSCODE_TYPE, CommonConstants.PASSCODE_VERIFY)
            }


        } else if (isFromPasscodeReset) {
            // The reset screen is started without clearing flags, but this activity still finishes
            // below.
            intent = Intent(this, ResetPassCodeSettingActivity::class.java)
        } else {
            intent = Intent(this, NavigationDrawerActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(CommonConstants.PASSCODE_TYPE, CommonConstants.PASSCODE_VERIFY)
            }

        }

        startActivity(intent)
        // Removes the login screen from the back stack on every route.
        finish()
    }


    // Locks the inputs while a request runs. In reset mode loginInput stays disabled even when
    // show is false, because it holds the fixed, masked email.
    private fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE

        loginInput.isEnabled = !show && !isFromPasscodeReset
        passwordInput.isEnabled = !show
        singInButton.isEnabled = !show
    }

    // Does nothing when either argument is empty. The result is not returned here; it arrives
    // later in onChanged through the SDK subscription.
    private fun signIn(email: String, password: String) {
        if (email.isNotEmpty() && password.isNotEmpty()) {

            login_label.error = null
            password_label.error = null

            showProgress(true)
            JSSCommunicator.getZentarixNetworkSdk(this).requestAccessToken(email, password)
        }

    }

    // First step of the normal sign-in. It checks connectivity, then asks the view model for a
    // login token, and the answer comes back through the mResponse observer in onCreate.
    fun callSignAPI(email_id: String, password: String) {
        var mConnectionDetector = ConnectionDetector()
        if (mConnectionDetector.isConnectingToInternet(this)) {
            showProgress(true)
            factorViewModel.getLoginToken(
                "API_KEY_PLACEHOLDER",
                "CLIENT_ID_PLACEHOLDER",
                "1.9.50",
                "password",
                email_id,
                password,
                true,
                "Android"
            )
        } else {
            // When offline, no progress is shown and no request is made; only a toast appears.
            var mMessage = resources.getString(R.string.please_connect_internet)
            showToast(mMessage)
        }
    }


    // SDK callback for the access-token request. Intermediate statuses are ignored, and only a
    // completed call ends the progress state.
    @SuppressLint("SuspiciousIndentation")
    override fun onChanged(
        call: NetworkCall<AccessToken>?,
        status: CallStatusListener.CallStatus,
        token: AccessToken?,
        error: NetworkError?
    ) {
        if (!status.isCompleted()) {
            return
        }

        // Progress is hidden before branching, so both success and failure re-enable the inputs.
        showProgress(false)
        if (status == CallStatusListener.CallStatus.SUCCEEDED) {
            // In reset mode KEY_USER keeps its earlier value. Otherwise it stores the ownerId from
            // the SDK's current token, not from the token parameter.
            if (!isFromPasscodeReset)
                sharedPreferences.save(
                    JssSharedPreferenceUtils.KEY_USER,
                    "" + JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId!!
                )
            // Stores whatever loginInput shows; in reset mode that is the masked email.
            sharedPreferences.save(
                "login_by", loginInput.text.toString()
            )
            JSSLogger.d(TAG, "sign in successful")
            openNext()
        } else {
            // AuthError gives the credentials message and ExceptionError gives a fixed
            // no-connection text. Any other error uses its own message or a generic fallback,
            // which also covers a null error.
            val errorMessage = when (error) {
                is AuthError -> getString(R.string.signIn_credentialsErrorMessage)
                is ExceptionError -> "No connection, check your internet"
                else -> error?.message ?: getString(R.string.network_unknownErrorMessage)
            }

            JSSLogger.d(TAG, "sign in failed: $error")

            // Second log line with the error's code name, HTTP code and origin message, for
            // diagnosing failed attempts.
            JSSLogger.d(
                TAG,
                "sign in failed: ${error?.codeName},${error?.httpCode},${error?.originMessage},${if (error != null) error.message else error}"
            )

            messageBox(
                R.string.network_commonErrorTitle,
                errorMessage
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view property below is touched.
        setContentView(R.layout.jss_activity_login)
        iv_image_logo.setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.ic_app_icon
            )
        )
        tv_toolbar.text = getString(R.string.jss_str_login)
        // In reset mode, loginInput holds masked text, so the stored email goes straight to
        // signIn. Otherwise the two-step flow starts through callSignAPI.
        singInButton.setOnClickListener {
            var mConnectionDetector = ConnectionDetector()
            if (mConnectionDetector.isConnectingToInternet(this)) {
                if (isFromPasscodeReset) {
                    signIn(AppLog.USER_MAIL_ID, passwordInput.text.toString())
                } else {
                    callSignAPI(loginInput.text.toString(), passwordInput.text.toString())
                }
            } else {
                messageBox(
                    R.string.network_commonErrorTitle,
                    getString(R.string.jss_no_internet)
                )
            }
            // The keyboard is hidden whether or not a request was started.
            singInButton.hideKeyboard()


        }
        // Shows an error only for the first empty field, email before password. The button's
        // enabled state then follows the checkbox alone, whatever the fields contain.
        rb_terms_condition.setOnClickListener {
            rb_terms_condition?.let { it.hideKeyboard() }
            if (loginInput.text.toString().length == 0) {
                login_label.setError(getString(R.string.jss_str_email_cannot_empty))
            } else if (passwordInput.text.toString().length == 0) {
                password_label.setError(getString(R.string.jss_pass_cannot_empty))
            }
            singInButton.isEnabled = rb_terms_condition.isChecked

        }
        // Opens the terms page in WebViewActivity, passing a URL and a title as extras.
        txt_terms_condition_2.setOnClickListener {
            txt_terms_condition_2?.let { it.hideKeyboard() }
            var intent = Intent(
                applicationContext,
                WebViewActivity::class.java
            )
            intent!!.putExtra(
                "KEY_URL",
                "\n    u1Gfq5aYwR3Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:"
            )
            intent!!.putExtra(
                "KEY_TITLE",
                getString(R.string.tv_terms_of_service_title)
            )
            startActivity(intent)
        }

        txt_sso_login.setOnClickListener {
            // Closes this screen and returns to whichever screen launched it.
            finish()
        }

        // Opens the forgot-password screen without finishing this one, so Back returns here.
        tv_forgot_password?.setOnClickListener {
            val intent =
                Intent(applicationContext, JSSForgotPasswordActivity::class.java)
            startActivity(intent)
        }


        // Gaining focus applies the medium font to the email label and field. Losing focus clears
        // the label's error.
        loginInput?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val tf = Typeface.createFromAsset(
                        assets,
                        "fonts/" + "JioType-Medium.ttf"
                    )
                    login_label.setTypeface(tf)
                    loginInput.typeface = tf
                } else {
                    login_label.error = null
                    val tf1 = Typeface.createFromAsset(
                        assets,
                        "fonts/" + "JioType-MediumItalic.ttf"
                    )

                }
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Runs on both focus gain and focus loss, so the keyboard is toggled each time the
                // email field's focus changes.
                imm.toggleSoftInputFromWindow(
                    loginInput.applicationWindowToken,
                    InputMethodManager.SHOW_IMPLICIT, 0
                )

            }


        // Unlike the email field, the keyboard is toggled only when the password field gains
        // focus.
        passwordInput?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInputFromWindow(
                        passwordInput.applicationWindowToken,
                        InputMethodManager.SHOW_IMPLICIT, 0
                    )
                    val tf1 = Typeface.createFromAsset(
                        assets,
                        "fonts/" + "JioType-Medium.ttf"
                    )
                    password_label.setTypeface(tf1)
                    passwordInput.typeface = tf1
                } else {
                    password_label.error = null
                    val tf1 = Typeface.createFromAsset(
                        assets,
                        "fonts/" + "JioType-MediumItalic.ttf"
                    )
                }

            }

        // Matters only in reset mode. There the email field is prefilled, so the button is enabled
        // exactly when the password is non-empty.
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (intent.hasExtra("intentFrom")) {
                    if (loginInput?.text?.trim()!!.isNotEmpty()) {
                        singInButton.isEnabled = passwordInput?.text!!.isNotEmpty()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Reset-mode setup: it sets the flag used throughout the class and replaces the titles and
        // logo.
        if (intent.hasExtra("intentFrom")) {
            iv_back.visibility = View.VISIBLE
            val tf1 =
                Typeface.createFromAsset(assets, "fonts/" + "JioType-Medium.ttf")
            login_label.setTypeface(tf1)
            loginInput.typeface = tf1
            isFromPasscodeReset = true
            enter_email_txt.text = getString(R.string.str_enter_pass)
            var email = AppLog.USER_MAIL_ID

            ll_terms_condition?.visibility = View.INVISIBLE
            try {
                val index = email.indexOf("@")
                var objuser: String = email.substring(0, index)

                var count = 1
                if (objuser.length > 4) {
                    count = 2
                }
                val firstHalf = email.substring(0, count)
                // part of the name between the visible first and last characters
                val hiddenPart = email.substring(count, index - count)

                var middleHalf = ""
                val secondHalf = email.substring(index - count, index)
                var lastHalf = email.substring(index, email.length)
                for (i in 0 until hiddenPart.length) {
                    middleHalf += "*"
                }
                email = firstHalf + middleHalf + secondHalf + lastHalf
            } catch (e: Exception) {
                e.printStackTrace()
            }



            // Set before the email validation watcher is attached below, so this prefill does not
            // trigger it.
            loginInput.setText(email)
            // Locked, because the masked text is for display only; sign-in uses
            // AppLog.USER_MAIL_ID.
            loginInput.isEnabled = false
            tv_toolbar.text = getString(R.string.jss_str_txt_reset_passcode)
            txt_jio_smart_security.text = getString(R.string.str_reset_your_passcode)

            iv_image_logo.setImageResource(R.drawable.jss_forgot_password_lock)

            ll_login_via_mobile.visibility = View.GONE


        } else {
            // Normal mode: the email can be edited, no back arrow is shown, and the toolbar and
            // button read as login.
            loginInput.isEnabled = true
            iv_back.visibility = View.GONE
            tv_toolbar.text = getString(R.string.jss_str_login)
            singInButton.text = getString(R.string.jss_str_login)
        }



        iv_back.setOnClickListener {
            finish()
        }

        // Handles each answer from the first login step.
        factorViewModel.mResponse.observe(this, Observer { response ->

            when (response) {

                is LoginToken -> {
                    // A second factor is required. The challenge token and the first method's id
                    // are saved, then a challenge is requested for that method. availableMethods
                    // must have at least one entry.
                    if (response.proceedWith2fa) {
                        showProgress(false)
                        sharedPreferences.save("challenge_token", response.challengeToken)
                        sharedPreferences.save(
                            "method_token_id",
                            response.availableMethods[0].id
                        )
                        factorViewModel.challangeToken(
                            response.availableMethods[0].id,
                            ChallangeTokenRequest(
                                response.challengeToken
                            )
                        )
                    } else {
                        // No second factor is needed, so the same credentials go to the SDK, whose
                        // result arrives in onChanged.
                        signIn(
                            loginInput.text.toString(),
                            passwordInput.text.toString()
                        )
                    }


                }
                is FactorMethodModel -> {
                    // On success the confirm screen receives the entered email and the time before
                    // which a resend is not allowed.
                    if (response.success!!) {
                        showProgress(false)
                        ConfirmSignInActivity.startConfirmSigIn(
                            this, loginInput.text.toString(),
                            response.result.noResendUntil
                        )

                    }
                }

                is ServerErrorResponse -> {

                    // A server error from the first step still falls back to the SDK token request
                    // with the same credentials.
                    showProgress(false)
                    signIn(
                        loginInput.text.toString(),
                        passwordInput.text.toString()
                    )

                }


            }
        })


        // The same views as loginInput and passwordInput, looked up by id for the validation
        // watchers.
        email_check = findViewById(R.id.loginInput)
        password_check = findViewById(R.id.passwordInput)

        /* Watching EditText Text operations*/
        email_check.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit. Empty input shows "required", input failing Utils.isValidEmail
            // shows "Not Valid", and anything else clears the error. These errors sit on the field
            // itself, not on login_label.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var input: String = email_check.getText().toString()

                if (input.length == 0) {
                    email_check.setError("required")
                } else if (!Utils.isValidEmail(input)) {
                    email_check.setError("Not Valid")
                } else {
                    email_check.setError(null)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        /*
        Watching password  field operations
        */
        password_check.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Same rules as the email field, with Utils.isValidPassword as the check.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /*
                Getting text from the password field
                */
                val str = password_check.getText().toString()

                if (str.length == 0)
                    password_check.setError("required")
                else if (!Utils.isValidPassword(str))
                    password_check.setError("Not Valid")
                else
                    password_check.setError(null)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

    }

    override fun onPause() {
        super.onPause()
        // Pairs with subscribe in onResume, so onChanged is registered with the SDK only while
        // this screen is resumed.
        JSSCommunicator.getZentarixNetworkSdk(this).unsubscribe(this)
    }

    override fun onResume() {
        super.onResume()
        JSSCommunicator.getZentarixNetworkSdk(this).subscribe(this)
    }
}
