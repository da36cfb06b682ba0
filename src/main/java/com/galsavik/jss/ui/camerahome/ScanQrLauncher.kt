package com.galsavik.jss.ui.camerahome

import android.content.Intent
import com.galsavik.jss.ui.addcamera.ethernet.ScanQrActivity
import kotlin.jvm.functions.Function1

/**
 * The permission list is ignored; grant only opens the QR scanner.
 */
class ScanQrLauncher(val cameraHomeFragment: CameraHomeFragment) : Function1<List<String>, Unit> {
    override fun invoke(permissions: List<String>) {
        val intentSettings = Intent(cameraHomeFragment.requireContext(), ScanQrActivity::class.java)
        // The scanner result returns to the fragment's onActivityResult with request code 0.
        cameraHomeFragment.startActivityForResult(intentSettings, 0)
    }
}
