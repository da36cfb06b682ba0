/*
 * Hosts the passcode screens inside R.id.relativeMain. On creation it builds a custom toolbar
 * whose back icon finishes the activity, clears the shared AppLog.FROM_FORGOT_PASSCODE flag, and
 * opens PasscodeSettingsFragment through openFragment. Keypad presses come in through
 * numberClicked, which passes them to whichever passcode-entry fragment is currently showing.
 */
package com.galsavik.jss

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ui.passcode.EnterPasscodeFragment
import com.galsavik.jss.ui.passcode.PasscodeSettingsFragment
import com.galsavik.jss.ui.passcode.ReEnterPasscodeFragment
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.openFragment

class PasscodeLockActivity : JSSBaseActivity() {
    /**
     * Looks up the fragment now in relativeMain and forwards the press only if it is an
     * EnterPasscodeFragment or ReEnterPasscodeFragment; on any other fragment, such as the
     * settings screen, the press is dropped.
     */
    fun numberClicked(v: View) {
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
        setContentView(R.layout.jss_activity_passcode_lock)
        setSupportActionBar(findViewById(R.id.toolbar))
        // This is a shared static flag; ResetPassCodeSettingActivity sets it to true, so its value
        // depends on which of the two activities was created last.
        AppLog.FROM_FORGOT_PASSCODE = false
        // Shows only the custom view, which is why the title is written into tv_toolbar rather
        // than set on the action bar.
        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar?.setCustomView(R.layout.jss_custom_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white)
        findViewById<TextView>(R.id.tv_toolbar).text = resources.getString(R.string.passcode_lock)
        findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val passcodeSettingFragment = PasscodeSettingsFragment()
        openFragment(passcodeSettingFragment, "PasscodeSetting", supportFragmentManager)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Runs the normal back handling first, then returns the default navigate-up result.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
