package com.galsavik.jss.ui.camerahome

import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.model.ServerCameraItems

fun turnOnCamera(cameraHomeFragment: CameraHomeFragment, server: ServerCameraItems, cameraId: String?, value: Long) {
    // Same call as turnOffCamera, so only the caller's value decides on or off.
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
