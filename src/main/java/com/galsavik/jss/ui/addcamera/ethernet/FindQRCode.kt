package com.galsavik.jss.ui.addcamera.ethernet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galsavik.jss.R

/**
 * "Can't find the QR code?" help: tells where the camera's QR label is.
 */
class FindQRCode : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.jss_fragment_find_qr_code, container, false)

    /** Implemented by the host that shows this help page in place of the current step. */
    interface onQRCodeClick {
        fun replaceFragment()
    }
}
