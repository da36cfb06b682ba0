package com.galsavik.jss.ui.camerahome

import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.model.ServerCameraItems

fun turnOffCamera(cameraHomeFragment: CameraHomeFragment, server: ServerCameraItems, cameraId: String?, value: Long) {
    // Throws if cameraId is null or the fragment has no activity; value passes through unchanged.
    cameraHomeFragment.cameraShareModel.cameraOnOff(
        server.id,
        cameraId!!,
        value,
        cameraHomeFragment.activity?.let { activity ->
            JSSCommunicator.getZentarixNetworkSdk(
                activity
            )
        }!!.accessTokenId
    )
}
