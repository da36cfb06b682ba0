/*
 * Runs the screen where the user types a six-digit sign-in code into six single-character boxes,
 * sends it for verification and, on success, stores the session and opens the next screen.
 * startConfirmSigIn launches it with "email" and "time" extras; onCreate reads them, binds the six
 * EditText fields, attaches a text watcher and a key listener to each, subscribes to
 * FactorViewModel.mResponse and starts a resend countdown. The watchers move focus from box to box
 * and send the joined code through verifyOTP once the sixth box is filled. The method and
 * challenge tokens for that call come from shared preferences, and the resend button uses the same
 * two values. The observer turns the view model's reply into navigation, an inline error or a
 * dialog.
 */
package com.galsavik.jss.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.hideKeyboard
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ChallangeTokenRequest
import com.galsavik.jss.model.FactorMethodModel
import com.galsavik.jss.model.LoginMethodModel
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.VerifyOTPRequest
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.intro.IntroScreenMainActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.showDialogWithSingleButton
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.viewmodel.FactorViewModel
import org.json.JSONObject
import java.util.Calendar
import kotlin.math.roundToLong

/**
 * The six code fields are nullable properties filled in initialize(); every watcher and key
 * listener reads them through these properties, so they must be bound before addTextWatcher and
 * handleBackEditText run.
 */
class ConfirmSignInActivity : AppCompatActivity() {
    /**
     * Taken from the "email" extra; shown under the title and saved as "login_by" on a successful
     * login, where the !! throws if the extra was missing.
     */
    private var emailID: String? = null
    /**
     * Boxes one to six in order; the watchers and key listeners pick the neighbouring box by these
     * fields, not by layout position.
     */
    var mEt1: EditText? = null
    var mEt2: EditText? = null
    var mEt3: EditText? = null
    var mEt4: EditText? = null
    var mEt5: EditText? = null
    var mEt6: EditText? = null
    /**
     * Set to this in initialize(); the sixth-box watcher uses it for the input method service and
     * the connectivity check.
     */
    var mContext: Context? = null

    /**
     * Created on first use, which only happens after onCreate, so the activity context is already
     * attached.
     */
    private val sharedPreferences by lazy { JssSharedPreferenceUtils(this) }
    /**
     * Scoped to this activity through the factory; it is first touched in setObserve, so the
     * observer and every later verifyOTP or resendToken call share one instance.
     */
    private val factorViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(FactorViewModel::class.java)
    }

    companion object {
        /**
         * navigate to the activity with parameter
         *
         * @param mContext current context
         * @param email email address shown on the screen
         * @param time resend time passed on to the screen
         */
        fun startConfirmSigIn(mContext: Context, email: String = "", time: Double = 0.0) {
            // The keys "email" and "time" must match the ones getExtraIntent reads; with the
            // defaults the screen shows an empty address and a 0.0 time.
            val confirmSignInIntent =
                Intent(mContext, ConfirmSignInActivity::class.java).apply {
                    putExtra("email", email)
                    putExtra("time", time)
                }
            mContext.startActivity(confirmSignInIntent)
        }
    }

    /**
     * Seconds value from the "time" extra; setResendTimer scales it to milliseconds, so 1.5
     * becomes 1500.
     */
    private var time_resend: Double = 0.0
    /**
     * Created once in setResendTimer; the resend click restarts this same object, and onDestroy
     * cancels it so no tick touches the views of a destroyed activity.
     */
    private var timer: CountDownTimer? = null

    /***
     *
     * extract data from intent
     */
    private fun getExtraIntent() {
        emailID = intent.getStringExtra("email")
        time_resend = intent.getDoubleExtra("time", 0.0)
        // Must run after setContentView; before it the view lookup finds nothing and this call
        // throws.
        findViewById<TextView>(R.id.tv_email_id).setText(emailID)
    }

    private fun setToolBar() {
        // Switches the action bar to a custom layout, so the title is set through that layout's
        // tv_toolbar and not through setTitle.
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(R.layout.jss_custom_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white)
        findViewById<TextView>(R.id.tv_toolbar).text = "Confirm Login"
        findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        // The back icon hides the keyboard through the sixth box and closes the screen; if the
        // sixth box was never bound, the keyboard step is skipped.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            mEt6?.let {
                it.hideKeyboard(
                    )
            }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks do not run against views of a finished activity.
        timer?.cancel()
    }

    private fun setResendTimer() {
        val time = JssUtils.getDateFromEpocLongOfSeconds((time_resend * 1000).roundToLong())
        Calendar.getInstance().time = time

        // Fixed total of 31000 ms with 1000 ms ticks: the first tick shows about 30 and the last
        // about 1, then onFinish runs; the length does not depend on the "time" extra.
        timer = object : CountDownTimer(31000, 1000) {

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Visibility is set again on every tick, so when the timer is restarted after
                // onFinish the countdown row comes back and the resend link disappears.
                findViewById<LinearLayout>(R.id.ll_timer_resend).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_resend).visibility = View.GONE
                val seconds: Long = millisUntilFinished / 1000
                // Pads single digits by hand: 7 seconds shows "00:07", 25 seconds shows "00:25".
                val fakeTime = if (seconds < 10)
                    "Resending code will be available in 00:0"
                else
                    "Resending code will be available in 00:"

                findViewById<TextView>(R.id.tv_timer).text = fakeTime + seconds

            }

            // When the count ends, the countdown row is hidden and the resend link is shown, which
            // is the only way the user can reach the resend click handler.
            override fun onFinish() {
                findViewById<LinearLayout>(R.id.ll_timer_resend).visibility = View.GONE
                findViewById<TextView>(R.id.tv_resend).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_resend).text = getString(R.string.jss_resend_code_msg)
            }
        }
        timer?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before getExtraIntent, setToolBar and initialize, since each of
        // them looks up views.
        setContentView(R.layout.activity_confirm_sign_in)

        getExtraIntent()
        setToolBar()
        // initialize() must run before the watchers and key listeners are attached, because both
        // work through the mEt fields.
        initialize()
        // One watcher per box; each watcher branches on the id of the box it was attached to.
        addTextWatcher(mEt1)
        addTextWatcher(mEt2)
        addTextWatcher(mEt3)
        addTextWatcher(mEt4)
        addTextWatcher(mEt5)
        addTextWatcher(mEt6)
       // Each box gets a key listener that handles delete on an empty box and typing over a filled
       // box.
       mEt1?.let {
           handleBackEditText(it)
       }
        mEt2?.let {
            handleBackEditText(it)
        }
        mEt3?.let {
            handleBackEditText(it)
        }
        mEt4?.let {
            handleBackEditText(it)
        }
        mEt5?.let {
            handleBackEditText(it)
        }
        mEt6?.let {
            handleBackEditText(it)
        }

        // The observer is registered before the first request can be sent, so no reply is missed.
        setObserve()
        // The countdown starts as soon as the screen opens, so resending is blocked for the first
        // 31 seconds.
        setResendTimer()

        findViewById<TextView>(R.id.tv_resend).setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                // Cancel followed by start restarts the full 31 seconds on the same timer.
                timer?.cancel()
                timer?.start()
                // Clearing a box runs its watcher with length 0, which can move focus backwards;
                // the final requestFocus leaves the cursor in the first box whatever order those
                // events take.
                mEt1?.text?.clear()
                mEt2?.text?.clear()
                mEt3?.text?.clear()
                mEt4?.text?.clear()
                mEt5?.text?.clear()
                mEt6?.text?.clear()
                mEt1?.requestFocus()

                // Reads the same two stored values that verifyOTP uses, with an empty string as
                // the default.
                val methodTypeID = sharedPreferences.getValueString("method_token_id", "")
                val challangeToken = sharedPreferences.getValueString("challenge_token", "")
                factorViewModel.resendToken(
                    methodTypeID!!, ChallangeTokenRequest(
                        challangeToken!!
                    )
                )
            } else {
                // When offline only a toast is shown; the timer keeps running and the boxes are
                // left as they are.
                val message = resources.getString(R.string.please_connect_internet)
                showToast(
                    message
                )
            }
        }
    }

    private fun setObserve() {
        // Tied to this activity's lifecycle, so replies arrive on the main thread and only while
        // the screen is active.
        factorViewModel.mResponse.observe(this, object : Observer<Response?> {
            override fun onChanged(it: Response?) {

                when (it) {
                    is LoginMethodModel -> {
                        // On a successful login the owner id is saved under KEY_USER before the
                        // access token is built and the next screen is opened.
                        sharedPreferences.save(
                            JssSharedPreferenceUtils.KEY_USER,
                            it.result.owner_id.toString()
                        )
                        sharedPreferences.save(
                            "login_by",
                            emailID!!
                        )
                        // If no network SDK instance is returned, the token is not set but the app
                        // still moves on to the next screen.
                        val zentarixNetworkSdk = JSSCommunicator.getZentarixNetworkSdk(this@ConfirmSignInActivity)
                        zentarixNetworkSdk?.setAccessToken(AccessToken.fromJson(parseToken(it)))
                        openNext()
                        // Runs after openNext(); finish() does not stop this method, so the
                        // progress dialog is still dismissed.
                        this@ConfirmSignInActivity.hideProgressDialogWithTitle()
                    }

                    is FactorMethodModel -> {
                        // nothing to do
                    }

                    is ServerErrorResponse -> {
                        this@ConfirmSignInActivity.hideProgressDialogWithTitle()
                        // A wrong code shows the inline error; the first box's watcher hides it
                        // again when a digit is typed there.
                        if (it.code == "INVALID_CODE") {
                            findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE

                        } else if (it.code == "NO_ATTEMPTS_LEFT") {
                            // When no attempts are left, a single-button dialog is shown whose
                            // button only dismisses it; other error codes only hide the progress
                            // dialog.
                            this@ConfirmSignInActivity.showDialogWithSingleButton(
                                getString(R.string.jss_str_error),
                                getString(R.string.jss_otp_limit_exceed),
                                "Ok",
                                object : SignOutCallBack {
                                    override fun onSignOutClick() {
                                        this@ConfirmSignInActivity.dismissDialog()
                                    }
                                })
                        }
                    }


                }
            }
        })
    }

    private fun updateInvalidState(isInvalid: Boolean) {
    }

    private fun openNext() {
        // Marks the user as logged in by this flow and not by single sign-on before the next
        // screen is chosen.
        sharedPreferences.save("isUserLoggedIn", true)
        sharedPreferences.save("isSsoLogin", false)
        // The first-time flag defaults to true, so when nothing is stored the intro screen is
        // opened.
        val intent: Intent = if (sharedPreferences.getValueBoolean(
                JssSharedPreferenceUtils.isFirstTImeLogin(), true
            )
        ) {
            Intent(this, IntroScreenMainActivity::class.java).apply {
                putExtra("Activity", 2)
                // Clearing the task means back from the next screen does not return to this screen
                // or the login screens.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        } else {
            JSSCommunicator.killAllActivities = false
            Intent(applicationContext, NavigationDrawerActivity::class.java).apply {
                // The "bundle", "type" and "fromBackground" extras are forwarded only when this
                // screen's intent carries "type"; startConfirmSigIn never adds it, and if "type"
                // is present without "bundle" the !! throws.
                if (getIntent().getExtras() != null && getIntent().hasExtra("type")) {
                    val bundle = getIntent().getExtras()!!.getBundle("bundle")!!
                    putExtra("bundle", bundle)
                    putExtra("type", getIntent().getIntExtra("type", 1))
                    putExtra("fromBackground", getIntent().getBooleanExtra("fromBackground", false))
                }
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        }
        this.startActivity(intent)
        // This screen closes itself as well, in addition to the task-clearing flags on the new
        // intent.
        finish()
    }


    /**
     * Rebuilds the login result as a JSON string so it can be passed to AccessToken.fromJson and
     * set on the Zentarix SDK.
     */
    private fun parseToken(model: LoginMethodModel): String {
        // Each value goes through put(String, Object); org.json drops a key whose value is null,
        // so a missing field leaves its key out instead of writing null.
        val accessToken = JSONObject()
        accessToken.put("access_token", model.result?.access_token)
        accessToken.put("api4_host", model.result?.api4_host)
        accessToken.put("api5_host", model.result?.api5_host)
        accessToken.put("api_host", model.result?.api_host)
        accessToken.put("change_password", model.result?.change_password)
        accessToken.put("client_type", model.result?.client_type)
        accessToken.put("client_version", model.result?.client_version)
        accessToken.put("expires_in", model.result?.expires_in)
        accessToken.put("hmac_secret", model.result?.hmac_secret)
        accessToken.put("owner_id", model.result?.owner_id)
        accessToken.put("owner_type", model.result?.owner_type)
        accessToken.put("refresh_token", model.result?.refresh_token)
        accessToken.put("scope", model.result?.scope)
        accessToken.put("token_type", model.result?.token_type)
        return accessToken.toString()

    }

    private fun initialize() {
        // The nullable cast yields null when an id is absent from the layout but throws if the
        // view is not an EditText.
        mEt1 = findViewById<View>(R.id.otp_edit_text1) as EditText?
        mEt2 = findViewById<View>(R.id.otp_edit_text2) as EditText?
        mEt3 = findViewById<View>(R.id.otp_edit_text3) as EditText?
        mEt4 = findViewById<View>(R.id.otp_edit_text4) as EditText?
        mEt5 = findViewById<View>(R.id.otp_edit_text5) as EditText?
        mEt6 = findViewById<View>(R.id.otp_edit_text6) as EditText?
        mContext = this
    }

    /**
     * Only afterTextChanged acts. A digit in a box whose earlier boxes are empty is removed and
     * focus moves back, so the code always fills from the left.
     */
    private fun addTextWatcher(editText: EditText?) {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing a box from inside its own watcher runs this method again with length 0,
                // which reaches the length-0 branches below.
                when (editText.id) {
                    // The first box has no earlier box to check; a digit hides the invalid-code
                    // error and moves focus to box two.
                    R.id.otp_edit_text1 -> if (editText.length() == 1) {
                        findViewById<TextView>(R.id.tv_error).visibility = View.GONE
                        mEt2?.requestFocus()
                    }

                    // A digit typed in box two while box one is empty is removed, and focus
                    // returns to box one.
                    R.id.otp_edit_text2 -> if (editText.length() == 1) {
                        val isEmpty = mEt1?.text!!.isEmpty()
                        if (isEmpty) {
                            mEt2!!.text.clear()
                            mEt1?.requestFocus()
                        } else {
                            mEt3?.requestFocus()
                        }
                    } else if (editText.length() == 0) {
                        val isEmpty = mEt1?.text!!.isNotEmpty()
                        if (isEmpty) {
                            mEt2?.let {
                                it.requestFocus()
                            }
                        } else {
                            mEt1?.requestFocus()
                        }

                    }

                    // Only boxes one and two are checked: with box one empty and box two holding
                    // "5", a digit in box three is kept and focus moves to box four.
                    R.id.otp_edit_text3 -> {
                        if (editText.length() == 1) {
                            if (mEt1?.text!!.isEmpty() && mEt2?.text!!.isEmpty()) {
                                mEt3?.text?.clear()
                                mEt1?.requestFocus()
                            } else if (mEt2?.text!!.isEmpty()) {
                                mEt3?.text?.clear()
                                mEt2?.requestFocus()
                            } else {
                                mEt4?.requestFocus()
                            }
                        } else if (editText.length() == 0) {
                            val isEmpty = mEt2!!.text!!.isNotEmpty()
                            if (isEmpty) {
                                mEt3?.let {
                                    it.requestFocus()
                                }
                            } else {
                                mEt2?.requestFocus()
                            }
                        }
                    }

                    // Same rule as box three, one step on: the digit is removed if boxes one to
                    // three are all empty or if box three is empty.
                    R.id.otp_edit_text4 -> if (editText.length() == 1) {
                        if (mEt1?.text!!.isEmpty() && mEt2?.text!!.isEmpty() && mEt3?.text!!.isEmpty()) {
                            mEt4?.text?.clear()
                            mEt1?.requestFocus()
                        } else if (mEt3?.text!!.isEmpty()) {
                            mEt4?.text?.clear()
                            mEt3?.requestFocus()
                        } else {
                            mEt5?.requestFocus()
                        }
                    } else if (editText.length() == 0) {
                        val isEmpty = mEt3!!.text!!.isNotEmpty()
                        if (isEmpty) {
                            mEt4?.let {
                                it.requestFocus()
                            }
                        } else {
                            mEt3?.requestFocus()
                        }
                    }

                    // A digit in box five is kept unless boxes one to four are all empty or box
                    // four is empty.
                    R.id.otp_edit_text5 -> if (editText.length() == 1) {
                        if (mEt1?.text!!.isEmpty() && mEt2?.text!!.isEmpty() && mEt3?.text!!.isEmpty()
                            && mEt4?.text!!.isEmpty()
                        ) {
                            mEt5?.text?.clear()
                            mEt1?.requestFocus()
                        } else if (mEt4?.text!!.isEmpty()) {
                            mEt5?.text?.clear()
                            mEt4?.requestFocus()
                        } else {
                            mEt6?.requestFocus()
                        }
                    } else if (editText.length() == 0) {
                        val isEmpty = mEt4!!.text!!.isNotEmpty()
                        if (isEmpty) {
                            mEt5?.let {
                                it.requestFocus()
                            }
                        } else {
                            mEt4?.requestFocus()
                        }
                    }

                    // Typing into box six either returns focus to box one, sends the code, or
                    // returns focus to box five, depending on which earlier boxes are filled.
                    R.id.otp_edit_text6 -> if (editText.length() == 1) {
                        if (mEt1?.text!!.isEmpty() && mEt2?.text!!.isEmpty() && mEt3?.text!!.isEmpty()
                            && mEt4?.text!!.isEmpty() && mEt5?.text!!.isEmpty()
                        ) {
                            mEt6!!.text.clear()
                            mEt1?.requestFocus()
                        } else if (mEt5?.text!!.isNotEmpty()) {
                            // Hide soft keyboard
                            val imm =
                                mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            // Uses the focused view's window token; if nothing has focus, the
                            // token is null.
                            imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                            // verify the code once all six digits are entered
                            if ((mEt1!!.length() > 0 && mEt2!!.length() > 0)
                                && (mEt3!!.length() > 0 && mEt4!!.length() > 0)
                                && (mEt5!!.length() > 0 && mEt6!!.length() > 0)
                            ) {
                                if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
                                    // The progress dialog is hidden by the observer when a
                                    // LoginMethodModel or a ServerErrorResponse arrives.
                                    this@ConfirmSignInActivity.showProgressDialogWithTitle(
                                        getString(R.string.jss_please_wait)
                                    )
                                    // Joins the boxes in order, so "1","2","3","4","5","6" becomes
                                    // "123456".
                                    val verifyCode =
                                        java.lang.StringBuilder().append(mEt1?.text).append(mEt2?.text)
                                            .append(mEt3?.text).append(mEt4?.text).append(mEt5?.text)
                                            .append(mEt6?.text).toString()
                                    val methodTypeID = sharedPreferences.getValueString("method_token_id", "")!!
                                    val challangeToken =
                                        sharedPreferences.getValueString("challenge_token", "")!!
                                    // The request pairs the stored challenge token with the joined
                                    // code, and methodTypeID chooses the factor the code is
                                    // checked against.
                                    val request = VerifyOTPRequest(challangeToken, verifyCode)
                                    factorViewModel.verifyOTP(
                                        methodTypeID,
                                        request
                                    )

                                } else {
                                    val message =
                                        resources.getString(R.string.please_connect_internet)
                                    this@ConfirmSignInActivity.showToast(
                                        message
                                    )
                                }
                            } else {
                                val message = "Please Enter Confirmation code"
                                this@ConfirmSignInActivity.showToast(
                                    message
                                )
                            }
                        } else {
                            mEt6!!.text.clear()
                            mEt5?.requestFocus()
                        }
                    } else if (editText.length() == 0) {
                        val isEmpty = mEt5!!.text!!.isNotEmpty()
                        if (isEmpty) {
                            mEt6?.let {
                                it.requestFocus()
                            }
                        } else {
                            mEt5?.requestFocus()
                        }
                    }
                }

            }
        })
    }

    /**
     * Only ACTION_DOWN events act. The listener returns true only for delete on an empty box,
     * which consumes the key; every other case returns false, so the key still reaches the field.
     */
    private fun handleBackEditText(editText: EditText) {
        editText.setOnKeyListener { v, keyCode, event ->
            when (v.id) {
                R.id.otp_edit_text1 -> {
                    when {
                        event?.action == KeyEvent.ACTION_DOWN -> {
                            if (keyCode == KeyEvent.KEYCODE_DEL) updateInvalidState(false)
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                if (mEt1?.text.isNullOrEmpty()) {
                                    // Delete on an empty first box is consumed with nothing else
                                    // happening, since there is no earlier box.
                                    return@setOnKeyListener true
                                }
                            } else {
                                // A key other than delete on a filled box clears it first, so
                                // typing replaces the digit: box one holding "7" and a press of
                                // "2" ends as "2", and the watcher runs for length 0 and then 1.
                                if (!mEt1?.text.isNullOrEmpty()) {
                                    mEt1?.text?.clear()
                                }
                            }

                        }

                        else -> {
                            return@setOnKeyListener false
                        }
                    }

                    false
                }
                R.id.otp_edit_text2 -> {
                    when {
                        event?.action == KeyEvent.ACTION_DOWN -> {
                            if (keyCode == KeyEvent.KEYCODE_DEL) updateInvalidState(false)
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                if (mEt2?.text.isNullOrEmpty()) {
                                    // Delete on an empty second box moves focus to box one and
                                    // consumes the key, so box one's digit is not removed by this
                                    // press.
                                    mEt1?.requestFocus()
                                    return@setOnKeyListener true
                                }
                            } else {
                                if (!mEt2?.text.isNullOrEmpty()) {
                                    mEt2?.text?.clear()
                                }
                            }

                        }
                        else -> {
                            return@setOnKeyListener false
                        }
                    }
                    false
                }
                R.id.otp_edit_text3 -> {
                    when {
                        event?.action == KeyEvent.ACTION_DOWN -> {
                            if (keyCode == KeyEvent.KEYCODE_DEL) updateInvalidState(false)
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                if (mEt3?.text.isNullOrEmpty()) {
                                    // Delete on an empty third box moves focus back to box two and
                                    // consumes the key.
                                    mEt2?.requestFocus()
                                    return@setOnKeyListener true
                                }
                            } else {
                                // A key pressed on a filled third box clears it before the new
                                // character arrives.
                                if (!mEt3?.text.isNullOrEmpty()) {
                                    mEt3?.text?.clear()
                                }
                            }
                        }
                        else -> {
                            return@setOnKeyListener false
                        }
                    }
                    false
                }
                R.id.otp_edit_text4 -> {
                    when {
                        event?.action == KeyEvent.ACTION_DOWN -> {
                            if (keyCode == KeyEvent.KEYCODE_DEL) updateInvalidState(false)
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                if (mEt4?.text.isNullOrEmpty()) {
                                    // Delete on an empty fourth box moves focus back to box three
                                    // and consumes the key.
                                    mEt3?.requestFocus()
                                    return@setOnKeyListener true
                                }
                            } else {
                                if (!mEt4?.text.isNullOrEmpty()) {
                                    mEt4?.text?.clear()
                                }
                            }
                        }
                        else -> {
                            return@setOnKeyListener false
                        }
                    }
                    false
                }
                R.id.otp_edit_text5 -> {
                    when {
                        event?.action == KeyEvent.ACTION_DOWN -> {
                            if (keyCode == KeyEvent.KEYCODE_DEL) updateInvalidState(false)
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                if (mEt5?.text.isNullOrEmpty()) {
                                    // Delete on an empty fifth box moves focus back to box four
                                    // and consumes the key.
                                    mEt4?.requestFocus()
                                    return@setOnKeyListener true
                                }
                            } else {
                                if (!mEt5?.text.isNullOrEmpty()) {
                                    mEt5?.text?.clear()
                                }
                            }
                        }
                        else -> {
                            return@setOnKeyListener false
                        }
                    }
                    false
                }
                R.id.otp_edit_text6 -> {
                    when {
                        event?.action == KeyEvent.ACTION_DOWN -> {
                            if (keyCode == KeyEvent.KEYCODE_DEL) updateInvalidState(false)
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                if (mEt6?.text.isNullOrEmpty()) {
                                    // Delete on an empty sixth box moves focus back to box five
                                    // and consumes the key; deleting a digit in box six instead
                                    // reaches its watcher's length-0 branch.
                                    mEt5?.requestFocus()
                                    return@setOnKeyListener true
                                }
                            } else {
                                if (!mEt6?.text.isNullOrEmpty()) {
                                    mEt6?.text?.clear()
                                }
                            }
                        }
                        else -> {
                            return@setOnKeyListener false
                        }
                    }

                    false
                }
                else -> {
                    // Views with any other id are never handled here, and their keys pass through.
                    return@setOnKeyListener false
                }
            }
        }

    }


}
