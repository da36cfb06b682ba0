/*
 * Shows the passcode-lock settings screen: a passcode switch, a change-passcode row and a
 * biometric switch. Each time the screen returns, onResume reloads their visibility and checked
 * state from shared preferences. Clicks either swap in EnterPasscodeFragment or launch
 * PasscodeActivity with a PASSCODE_TYPE extra. Request code 200 comes back through
 * onActivityResult and, when confirmed, opens EnterPasscodeFragment in change mode. The context
 * stored in onAttach feeds both the lazy preferences helper and the BiometricManager built in
 * onCreateView.
 */
package com.galsavik.jss.ui.passcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.fragment.app.Fragment

import com.galsavik.jss.R
import com.galsavik.jss.interfaces.CommonConstants.BIOMETRIC_AUTHENTICATION
import com.galsavik.jss.interfaces.CommonConstants.BIOMETRIC_VERIFY_FALSE
import com.galsavik.jss.interfaces.CommonConstants.BIOMETRIC_VERIFY_TRUE
import com.galsavik.jss.interfaces.CommonConstants.CHANGE_PASSCODE
import com.galsavik.jss.interfaces.CommonConstants.PASSCODE_CONFIRMED
import com.galsavik.jss.interfaces.CommonConstants.PASSCODE_OFF
import com.galsavik.jss.interfaces.CommonConstants.PASSCODE_SET
import com.galsavik.jss.interfaces.CommonConstants.PASSCODE_TYPE
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.replaceFragment

class PasscodeSettingsFragment : Fragment() {
    var root: View? = null
    private var biometricManager: BiometricManager? = null
    var con: Context? = null
    /**
     * Lazy caches its first result, null included: if con is still null at first read, this stays
     * null for the fragment's life and every read falls back to false.
     */
    private val sharedPreferences by lazy {
        con?.let { JssSharedPreferenceUtils(it) }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context

    }

    /**
     * Only request code 200 from the change-passcode row is handled; results for 201 from the
     * biometric switch are ignored, and onResume re-reads the saved flags instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            200 -> {
                if (resultCode == PASSCODE_CONFIRMED) {
                    val fragment = EnterPasscodeFragment()
                    val bundle = Bundle()
                    // The PASSCODE_TYPE argument carries CHANGE_PASSCODE into the new fragment,
                    // and the "EnterPasscode" tag matches the one used when turning the passcode
                    // on.
                    bundle.putString(PASSCODE_TYPE, CHANGE_PASSCODE)
                    fragment.arguments = bundle
                    con?.let { it.replaceFragment(fragmentManager!!.beginTransaction(), fragment, "EnterPasscode") }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.jss_passcode_settings_fragment, container, false)
        (activity?.findViewById(R.id.tv_toolbar) as TextView?)?.text = "Passcode Lock"
        (activity?.findViewById(R.id.iv_back) as ImageView?)?.setOnClickListener {
            activity?.finish()
        }

        // Relies on con from onAttach, which runs before onCreateView; a null manager makes the
        // check in onResume fail, so the biometric row stays hidden.
        biometricManager = con?.let { BiometricManager.from(it) }

        return root
    }

    override fun onResume() {
        super.onResume()
        // Mirrors the stored PASSCODE_SET flag (false when preferences are missing); the change
        // row is shown only while this switch is on.
        requireView().findViewById<Switch>(R.id.passcode_switch).isChecked =
            sharedPreferences?.getValueBoolean(PASSCODE_SET, false) ?: false
        if (requireView().findViewById<Switch>(R.id.passcode_switch).isChecked) {
            requireView().findViewById<LinearLayout>(R.id.change_password_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.change_password_layout).visibility =
                View.GONE
        }
        // For example, passcode on but canAuthenticate not returning BIOMETRIC_SUCCESS hides the
        // row and leaves the biometric switch unsynced.
        if (biometricManager?.canAuthenticate() == BIOMETRIC_SUCCESS && requireView().findViewById<Switch>(R.id.passcode_switch).isChecked) {
            requireView().findViewById<LinearLayout>(R.id.biometric_layout).visibility =
                View.VISIBLE
            requireView().findViewById<Switch>(R.id.biometric_switch).isChecked =
                sharedPreferences?.getValueBoolean(BIOMETRIC_AUTHENTICATION, false) ?: false
        } else {
            requireView().findViewById<LinearLayout>(R.id.biometric_layout).visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isChecked is read after the toggle, so checked means the user just turned the passcode
        // on. Unchecked starts PasscodeActivity with PASSCODE_OFF without waiting for a result,
        // and onResume resets the switch from preferences on return.
        requireView().findViewById<Switch>(R.id.passcode_switch).setOnClickListener {
            if (requireView().findViewById<Switch>(R.id.passcode_switch).isChecked) {
                fragmentManager?.beginTransaction()?.let { transaction ->
                    con?.let { context ->
                        context.replaceFragment(
                            transaction, EnterPasscodeFragment(), "EnterPasscode"
                        )
                    }
                }
            } else {
                val intent = Intent(activity, PasscodeActivity::class.java)
                intent.putExtra(PASSCODE_TYPE, PASSCODE_OFF)
                startActivity(intent)
            }
        }

        // Uses request 200 so that onActivityResult can go on to new-passcode entry once
        // PASSCODE_CONFIRMED comes back.
        requireView().findViewById<LinearLayout>(R.id.change_password_layout).setOnClickListener {
            val intent = Intent(activity, PasscodeActivity::class.java)
            intent.putExtra(PASSCODE_TYPE, CHANGE_PASSCODE)
            startActivityForResult(intent, 200)
        }

        // The new toggle state picks BIOMETRIC_VERIFY_TRUE or BIOMETRIC_VERIFY_FALSE, but the
        // stored preference, not the toggle, decides what onResume shows afterwards.
        requireView().findViewById<Switch>(R.id.biometric_switch).setOnClickListener {
            val intent = Intent(activity, PasscodeActivity::class.java)
            if (requireView().findViewById<Switch>(R.id.biometric_switch).isChecked) {
                intent.putExtra(PASSCODE_TYPE, BIOMETRIC_VERIFY_TRUE)
            } else {
                intent.putExtra(PASSCODE_TYPE, BIOMETRIC_VERIFY_FALSE)
            }
            startActivityForResult(intent, 201)

        }
    }


}
