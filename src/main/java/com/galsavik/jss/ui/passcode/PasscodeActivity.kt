/*
 * Runs a four-digit passcode screen that also offers biometric unlock. Key presses from
 * digitClicked and the back key edit passcodeList, a single StringBuilder that is posted again to
 * the passcode LiveData after each change. The observer redraws the four dots from its length,
 * calls verifyPasscode at four digits and checkForBiometric when the entry is empty again. A
 * matching passcode and a successful biometric prompt both lead to authenticationVerifiedV2, which
 * acts on the passcodeType extra and then finishes. The wrong-entry count and the lockout end time
 * are kept in the shared preferences, while the biometric lockout flag exists only in this
 * instance.
 */
package com.galsavik.jss.ui.passcode

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ResetPassCodeActivity
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.ui.login.JSSLoginActivity
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils

class PasscodeActivity : AppCompatActivity() {

    /**
     * Mode taken from the PASSCODE_TYPE extra. It picks the heading in onCreate, decides the
     * outcome in authenticationVerifiedV2 and controls whether back sets killAllActivities. It is
     * null when the extra is absent, and that case falls to the else branches.
     */
    var passcodeType: String? = null
    var biometricManager: BiometricManager? = null
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(this)
    }

    /**
     * Always carries the same passcodeList instance, and each postValue delivers it again so the
     * observer reads the current length. postValue delivers later on the main thread, so several
     * quick posts can reach the observer as one.
     */
    var passcode = MutableLiveData<StringBuilder>()
    var passcodeList = StringBuilder()
    /**
     * Stored passcode, read once in onCreate. A passcode saved while this screen is open is not
     * seen until the activity is created again.
     */
    var passcodeStr: String = ""
    /**
     * True while the 30-second biometric lockout timer runs. It lives only in memory, so a new
     * instance of the screen starts unlocked.
     */
    private var isBioMetricLock: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_activity_passcode)

        passcodeType = intent.getStringExtra(CommonConstants.PASSCODE_TYPE)
        passcodeStr = sharedPreferences.getValueString(CommonConstants.PASSCODE, "").toString()
        biometricManager = BiometricManager.from(this)

        // Kotlin's equals on a nullable String returns false for null, so a missing extra shows
        // the plain heading.
        if (passcodeType.equals(CommonConstants.CHANGE_PASSCODE)) {
            findViewById<TextView>(R.id.enter_passcode_txt).text =
                resources.getString(R.string.enter_current_passcode)
        } else {
            findViewById<TextView>(R.id.enter_passcode_txt).text =
                resources.getString(R.string.enter_passcode)
        }

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            findViewById<TextView>(R.id.wrong_passcode_txt).visibility = View.INVISIBLE
            // The guard keeps a press on an empty entry from throwing, because deleteCharAt(-1)
            // would be out of range.
            if (passcodeList.isNotEmpty()) {
                passcodeList.deleteCharAt(passcodeList.length - 1)
                passcode.postValue(passcodeList)
            }
        }

        findViewById<ImageView>(R.id.biometric_button).setOnClickListener {
            // Once the 30-second timer from onAuthenticationError starts, the prompt is not shown
            // until it finishes.
            if (!isBioMetricLock) {
                instanceOfBiometricPrompt().authenticate(getPromptInfo())
            } else {
                this.showCustomToast("You are locked. Please try again after some time")
            }
        }

        findViewById<TextView>(R.id.forgot_password_txt).setOnClickListener {
            // The default is true, so when the flag was never saved the reset screen opens.
            if (sharedPreferences.getValueBoolean("isSsoLogin", true)) {
                val intent = Intent(this, ResetPassCodeActivity::class.java)
                startActivity(intent)
            } else {
                AppLog.USER_MAIL_ID = sharedPreferences.getValueString("login_by","")!!
                // The intent is built on JSSBaseActivity's static context rather than on this
                // activity. The extra tells the login screen where it was opened from.
                val intent = Intent(JSSBaseActivity.jssBaseActivityContext, JSSLoginActivity::class.java).putExtra("intentFrom","ForgotPasscode")
                startActivity(intent)
                AppLog.FROM_FORGOT_PASSCODE = true

            }
        }

        // Redraws the dots from the entry length alone. Lengths above four cannot occur because
        // digitClicked caps the entry.
        passcode.observe(this, { list ->
            when (list.length) {
                1 -> {
                    findViewById<View>(R.id.first_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.second_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                    findViewById<View>(R.id.third_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                    findViewById<View>(R.id.fourth_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                }
                2 -> {
                    findViewById<View>(R.id.first_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.second_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.third_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                    findViewById<View>(R.id.fourth_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                }
                3 -> {
                    findViewById<View>(R.id.first_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.second_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.third_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.fourth_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                }
                4 -> {
                    findViewById<View>(R.id.first_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.second_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.third_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    findViewById<View>(R.id.fourth_dot).setBackgroundResource(R.drawable.jss_passcode_circle_fill)
                    // On every path except a match, verifyPasscode clears the entry and posts it,
                    // which brings the observer back here with length 0.
                    verifyPasscode(list)
                }
                0 -> {
                    findViewById<View>(R.id.first_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                    findViewById<View>(R.id.second_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                    findViewById<View>(R.id.third_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                    findViewById<View>(R.id.fourth_dot).setBackgroundResource(R.drawable.jss_passcode_circle_border)
                    // Runs each time the entry becomes empty, after a rejected entry or after
                    // deleting back to nothing. It can show the biometric button again but never
                    // hides it.
                    checkForBiometric()
                }
            }
        })
    }

    private fun authenticationVerified() {
        JSSCommunicator.appKilled = false
        if (CommonConstants.CHANGE_PASSCODE == passcodeType) {
            setResult(CommonConstants.PASSCODE_CONFIRMED)
            finish()
        } else {
            val intent =
                Intent(applicationContext, NavigationDrawerActivity::class.java)

            if (this.intent.extras != null && this.intent.hasExtra("type")) {
                val bundle1: Bundle = this.intent.extras!!
                val bundle = bundle1.getBundle("bundle")!!
                intent.putExtra("bundle",bundle)
                intent.putExtra("type", this.intent.getIntExtra("type", 1))
                intent.putExtra("fromBackground",
                    this.intent.getBooleanExtra("fromBackground", false))

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        finish()
    }

    /**
     * The -1 passed to Snackbar.make is the literal value of Snackbar.LENGTH_SHORT, and that
     * literal is the reason the WrongConstant lint warning is suppressed.
     */
    @SuppressLint("WrongConstant")
    private fun verifyPasscode(list: StringBuilder?) {
        // Only a full four-digit entry is checked; anything else returns without a message.
        if (list != null && list.length == 4) {
            // The two JssUtils pattern checks run before the lockout test. A rejected pattern
            // therefore shows its own message even while locked and does not count as a wrong
            // attempt.
            if (JssUtils.checkInvalidPasscode(list.toString())) {
                passcodeList.clear()
                passcode.postValue(passcodeList)
                Snackbar.make(findViewById(R.id.con_parent), getString(R.string.jss_digits_should_not_same), -1).show()
                return
            }
            if (JssUtils.checkValidPasscode(list)) {
                passcodeList.clear()
                passcode.postValue(passcodeList)
                Snackbar.make(findViewById(R.id.con_parent),
                    getString(R.string.jss_sequential_digit_allowed),
                    -1).show()
                return
            }

            // Five wrong entries in a row block entry for 30 seconds, as the biometric lockout below.
            // The count and the end of the block are kept in the preferences, so reopening the
            // screen does not clear them.
            if (System.currentTimeMillis() < sharedPreferences.getValueLong("passcodeLockedUntil", 0L)) {
                passcodeList.clear()
                passcode.postValue(passcodeList)
                this.showCustomToast("You are locked. Please try again after some time")
                return
            }

            // A match clears the wrong-attempt counter. passcodeLockedUntil is left in place but
            // already lies in the past.
            if (list.toString() == passcodeStr) {
                sharedPreferences.removeValue("wrongPasscodeCount")
                this.showCustomToast("Authentication was successful")
                authenticationVerifiedV2()
            } else {
                // Trace: with 4 stored, a wrong entry gives 5, so the lock end becomes now + 30000
                // ms and 5 % 5 = 0 is saved. Counting then starts again from zero. Entries made
                // during the lock return earlier and never reach this line.
                val wrongPasscodeCount = sharedPreferences.getValueInt("wrongPasscodeCount", 0) + 1
                if (wrongPasscodeCount >= 5) {
                    sharedPreferences.save("passcodeLockedUntil", System.currentTimeMillis() + 30000)
                }
                sharedPreferences.save("wrongPasscodeCount", wrongPasscodeCount % 5)
                val snackbar = Snackbar.make(findViewById(R.id.con_parent),
                    getString(R.string.jss_str_incorrect_passcode),
                    Snackbar.LENGTH_LONG)
                val snackView: View = snackbar.view
                // This same drawable object is tinted green further down, after it has been set on
                // the action view, so the tint shows.
                var drawable = getDrawable(R.drawable.jss_ic_cross_green)

                val params = snackView.layoutParams
                snackView.layoutParams = params as FrameLayout.LayoutParams

                snackView.background =
                    ContextCompat.getDrawable(this, R.drawable.jss_snackbar_background)

                snackbar.animationMode = Snackbar.ANIMATION_MODE_FADE
                // Places the snackbar above the one_txt key instead of at the bottom of the
                // screen.
                snackbar.setAnchorView(findViewById<TextView>(R.id.one_txt))
                val snackbarView = snackbar.view
                // The listener is empty, but Snackbar still dismisses itself when the action is
                // tapped. The action text is blanked below, so only the cross icon remains
                // visible.
                snackbar.setAction(" ") {

                }
                val snackbar_action: TextView =
                    snackView.findViewById(R.id.snackbar_action)

                snackbar_action.text = ""
                snackbar_action.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    null,
                    null,
                    null)

                val textView: TextView =
                    snackbarView.findViewById(R.id.snackbar_text)
                // Gives the message a red warning icon on its left and the error colour, separated
                // from the text by the padding from R.dimen.dp10.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jss_ic_warning_red,
                    0,
                    0,
                    0)
                textView.setTextColor(resources.getColor(R.color.jss_error_color))

                textView.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dp10)

                drawable?.setTint(resources.getColor(R.color.jss_green))
                drawable?.setTintMode(PorterDuff.Mode.SRC_ATOP)
                snackbar.show()
                // Clearing and posting sends the observer to its length-0 branch, which empties
                // the dots and calls checkForBiometric.
                passcodeList.clear()
                passcode.postValue(passcodeList)
            }
        }
    }

    /**
     * Same condition as onResume. It needs hardware that can authenticate and the user's saved
     * BIOMETRIC_AUTHENTICATION opt-in, which defaults to false.
     */
    private fun checkForBiometric() {
        if (biometricManager?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && sharedPreferences.getValueBoolean(
                CommonConstants.BIOMETRIC_AUTHENTICATION, false)
        ) {
            findViewById<ImageView>(R.id.biometric_button).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.back_button).visibility = View.GONE
        }
    }

    /**
     * When biometrics are usable and enabled, the prompt opens on every resume, including the
     * first one after onCreate. Otherwise only the back key is shown.
     */
    override fun onResume() {
        super.onResume()
        if (biometricManager?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && sharedPreferences.getValueBoolean(
                CommonConstants.BIOMETRIC_AUTHENTICATION, false)
        ) {
            findViewById<ImageView>(R.id.biometric_button).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.back_button).visibility = View.GONE
            instanceOfBiometricPrompt().authenticate(getPromptInfo())
        } else {
            findViewById<ImageView>(R.id.biometric_button).visibility = View.GONE
            findViewById<ImageView>(R.id.back_button).visibility = View.VISIBLE
        }
    }

    /**
     * Each key view must carry its digit in its tag, because v.tag.toString() is what gets
     * appended. Presses after the fourth digit are ignored.
     */
    fun digitClicked(v: View) {
        findViewById<TextView>(R.id.wrong_passcode_txt).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.back_button).visibility = View.VISIBLE
        // Typing swaps the biometric button for the back key. The button comes back only through
        // checkForBiometric once the entry is empty again.
        findViewById<ImageView>(R.id.biometric_button).visibility = View.GONE
        if (passcodeList.length < 4) {
            passcodeList.append(v.tag.toString())
            passcode.postValue(passcodeList)
        }
    }

    override fun onBackPressed() {
        // Only in verify mode does leaving with back set the shared killAllActivities flag before
        // the default back handling runs.
        if (CommonConstants.PASSCODE_VERIFY == passcodeType) {
            JSSCommunicator.killAllActivities = true
        }
        super.onBackPressed()
    }

    /**
     * Each call builds a new prompt whose callbacks run on the main executor, so they update
     * isBioMetricLock and views on the UI thread.
     */
    private fun instanceOfBiometricPrompt(): BiometricPrompt {
        val executor = ContextCompat.getMainExecutor(this)
        val biometricPrompt = BiometricPrompt(
            this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence,
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    this@PasscodeActivity.showCustomToast(errString.toString())
                    // After a lockout error, block the biometric button for 30 seconds
                    if (errorCode == 7) {
                        // Error code 7 is BiometricPrompt.ERROR_LOCKOUT. The ticks keep
                        // isBioMetricLock set, and onFinish clears it once 30000 ms have passed,
                        // checked every 1000 ms.
                        object : CountDownTimer(30000, 1000) {
                            override fun onFinish() {
                                isBioMetricLock = false
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                isBioMetricLock = true
                            }
                        }.start()
                    }
                }

                // The library calls this for a biometric that was not recognised while the prompt
                // stays open. Only a toast is shown, and nothing is counted.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    this@PasscodeActivity.showCustomToast("Authentication failed", Toast.LENGTH_SHORT)
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult,
                ) {
                    super.onAuthenticationSucceeded(result)
                    this@PasscodeActivity.showCustomToast("Authentication was successful", Toast.LENGTH_SHORT)
                    // Biometric success takes the same exit as a matching passcode, including the
                    // preference changes made for the current mode.
                    authenticationVerifiedV2()
                }
            })
        return biometricPrompt
    }

    /**
     * Uses the app_name string as the title when the running package name equals the compared
     * value, and a fixed title otherwise. Both variants have the same subtitle and Cancel button.
     */
    private fun getPromptInfo(): BiometricPrompt.PromptInfo {
        val promptInfo: BiometricPrompt.PromptInfo = if (this.packageName.toString()
                .compareTo("com.galsavik.surveillance") == 0
        ) {
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(resources.getString(R.string.app_name))
                .setSubtitle("Please authenticate to get access")
                .setNegativeButtonText("Cancel")
                .build()
        } else {
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("MySecurity")
                .setSubtitle("Please authenticate to get access")
                .setNegativeButtonText("Cancel")
                .build()
        }
        return promptInfo
    }

    /**
     * Resets JSSCommunicator.appKilled, then applies the effect of the current mode and always
     * finishes.
     */
    private fun authenticationVerifiedV2(){
        JSSCommunicator.appKilled = false
        when (passcodeType) {
            // Both biometric modes save the opt-in flag: true for BIOMETRIC_VERIFY_TRUE and false
            // for BIOMETRIC_VERIFY_FALSE.
            CommonConstants.BIOMETRIC_VERIFY_TRUE, CommonConstants.BIOMETRIC_VERIFY_FALSE -> {
                if (CommonConstants.BIOMETRIC_VERIFY_TRUE == passcodeType) {
                    sharedPreferences?.save(CommonConstants.BIOMETRIC_AUTHENTICATION,
                        true)
                } else {
                    sharedPreferences?.save(CommonConstants.BIOMETRIC_AUTHENTICATION,
                        false)
                }
            }
            // In CHANGE_PASSCODE mode the caller gets PASSCODE_CONFIRMED as the result. In
            // PASSCODE_VERIFY mode AUTHENTICATED is saved as true instead.
            CommonConstants.PASSCODE_VERIFY, CommonConstants.CHANGE_PASSCODE -> {
                if (CommonConstants.CHANGE_PASSCODE == passcodeType){
                    setResult(CommonConstants.PASSCODE_CONFIRMED)
                }else{
                    sharedPreferences.save(CommonConstants.AUTHENTICATED,
                        true)
                }
            }
            else -> {
                // Any other mode, including a null passcodeType, removes the stored passcode, its
                // set flag and the biometric opt-in.
                sharedPreferences?.removeValue(CommonConstants.PASSCODE_SET)
                sharedPreferences?.removeValue(CommonConstants.PASSCODE)
                sharedPreferences?.removeValue(CommonConstants.BIOMETRIC_AUTHENTICATION)
            }
        }
        // Every outcome ends here. No intent is started from this method, so what appears next
        // depends on the activity below this one in the back stack.
        finish()
    }
}
