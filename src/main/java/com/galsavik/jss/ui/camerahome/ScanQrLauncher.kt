package com.galsavik.jss.ui.camerahome

import android.content.Intent
import com.galsavik.jss.ui.addcamera.ethernet.ScanQrActivity

/**
 * The permission list is ignored; grant only opens the QR scanner.
 */
class ScanQrLauncher(val cameraHomeFragment: CameraHomeFragment) : Function1<List<String>, Unit> {
    override fun invoke(permissions: List<String>) {
        val intentSettings = Intent(cameraHomeFragment.requireContext(), ScanQrActivity::class.java)
        // Started from the drawer, so the scanner result reaches its onActivityResult with request
        // code 0, which opens the flow the scanned camera needs.
        cameraHomeFragment.requireActivity().startActivityForResult(intentSettings, 0)
    }
}
