/*
 * Runs the same connection check as the camera sign-out callback, but when online it calls
 * removeCameraForSecondary, which takes no camera id. When offline, it shows a long toast asking
 * the user to connect.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.widget.Toast

import com.galsavik.jss.R
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.SignOutCallBack

class SignOutSecondaryCallBack(private val fragment: CameraSettingFragment) : SignOutCallBack {


    override fun onSignOutClick() {
        val cd = ConnectionDetector()
        val isInternetPresent = cd.isConnectingToInternet(fragment.con)
        if (isInternetPresent) {
            fragment.removeCameraForSecondary()
        } else {
            // No toast is shown when the fragment is not attached to an activity.
            fragment.activity?.let {
                Toast.makeText(it, fragment.resources.getString(R.string.please_connect_internet), Toast.LENGTH_LONG).show()
            }
        }
    }
}
