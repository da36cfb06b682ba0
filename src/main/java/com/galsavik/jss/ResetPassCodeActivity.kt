package com.galsavik.jss

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.ui.login.SsoLoginActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils

/**
 * Forgot passcode for users signed in by mobile number: the passcode can only be dropped together
 * with the session, so the user signs in again before a new passcode is set.
 */
class ResetPassCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setTitle(R.string.str_reset_your_passcode)
            .setMessage("You will be signed out. Sign in again to set a new passcode.")
            .setPositiveButton(R.string.jss_str_txt_reset_passcode) { _, _ -> resetPasscode() }
            .setNegativeButton(R.string.cancel) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

    private fun resetPasscode() {
        val sharedPreferences = JssSharedPreferenceUtils(this)
        sharedPreferences.removeValue(CommonConstants.PASSCODE_SET)
        sharedPreferences.removeValue(CommonConstants.PASSCODE)
        sharedPreferences.removeValue(CommonConstants.BIOMETRIC_AUTHENTICATION)
        JSSCommunicator.logout()
        startActivity(
            Intent(this, SsoLoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
}
