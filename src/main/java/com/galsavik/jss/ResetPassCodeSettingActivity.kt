/*
 * Runs the passcode-reset flow. It sets AppLog.FROM_FORGOT_PASSCODE to true and opens straight
 * onto EnterPasscodeFragment, whose arguments mark PASSCODE_TYPE as CHANGE_PASSCODE. Fragment
 * swaps go through select, which also retitles the toolbar. Keypad presses are forwarded in the
 * same way as in PasscodeLockActivity.
 */
package com.galsavik.jss

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.ui.passcode.EnterPasscodeFragment
import com.galsavik.jss.ui.passcode.ReEnterPasscodeFragment
import com.galsavik.jss.uitls.AppLog

class ResetPassCodeSettingActivity : AppCompatActivity() {
    /**
     * Replaces whatever is in relativeMain without adding a back-stack entry. The commit is only
     * scheduled, so the title text changes before the new fragment is actually on screen.
     */
    private fun select(fragment: Fragment, message: String) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.relativeMain, fragment)
        transaction.commit()
        findViewById<TextView>(R.id.tv_toolbar).text = message
    }

    fun numberClicked(v: View) {
        // Only the two passcode-entry fragments receive presses; with any other fragment in
        // relativeMain the press is ignored.
        when (val currentFrag = supportFragmentManager.findFragmentById(R.id.relativeMain)) {
            is EnterPasscodeFragment -> {
                currentFrag.numberClicked(v)
            }
            is ReEnterPasscodeFragment -> {
                currentFrag.numberClicked(v)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pass_code_setting)
        // Set to true here, while PasscodeLockActivity sets it to false. Since the flag is static,
        // this activity must be created after that one for the value to hold.
        AppLog.FROM_FORGOT_PASSCODE = true
        val bundle = Bundle().apply {
            putString(CommonConstants.PASSCODE_TYPE, CommonConstants.CHANGE_PASSCODE)
        }
        val enterPasscodeFragment = EnterPasscodeFragment()
        enterPasscodeFragment.arguments = bundle

        select(enterPasscodeFragment, "Passcode")
    }
}
