/*
 * On sign-out, checks for a connection through the fragment's con. When online, it removes the
 * camera whose id the host activity's intent carries under CAMERA_ID_KEY. When offline, it shows a
 * long toast asking the user to connect.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.widget.Toast

import com.galsavik.jss.R
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.SignOutCallBack

class SignOutCameraCallBack(private val fragment: CameraSettingFragment) : SignOutCallBack {


    override fun onSignOutClick() {
        val cd = ConnectionDetector()
        val isInternetPresent = cd.isConnectingToInternet(fragment.con)
        if (isInternetPresent) {
            val cameraId = fragment.activity?.intent?.getStringExtra("CAMERA_ID_KEY")
            // If the extra is missing, toString turns null into the text "null", and that text is
            // still passed on.
            fragment.removeCamera(cameraId.toString())
        } else {
            fragment.activity?.let {
                Toast.makeText(it, fragment.resources.getString(R.string.please_connect_internet), Toast.LENGTH_LONG).show()
            }
        }
    }
}
