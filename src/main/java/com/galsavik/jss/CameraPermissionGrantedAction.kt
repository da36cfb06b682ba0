/*
 * A permission callback that ignores the permission list it receives and, from the host activity,
 * starts ScanQrActivity for a result using request code 0.
 */
package com.galsavik.jss

import android.content.Intent
import com.galsavik.jss.ui.addcamera.ethernet.ScanQrActivity

class CameraPermissionGrantedAction(private val activity: NavigationDrawerActivity) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        val intent = Intent(activity, ScanQrActivity::class.java)
        activity.startActivityForResult(intent, 0)
    }

}
