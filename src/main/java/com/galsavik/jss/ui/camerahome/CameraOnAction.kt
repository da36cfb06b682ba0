package com.galsavik.jss.ui.camerahome

import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.model.ServerCameraItems

fun turnOnCamera(cameraHomeFragment: CameraHomeFragment, server: ServerCameraItems, cameraId: String?, obj: Long) {
    // Same call as turnOffCamera, so only the caller's obj decides on or off.
    cameraHomeFragment.cameraShareModel.cameraOnOff(
        server.id,
        cameraId!!,
        obj,
        cameraHomeFragment.activity?.let { activity ->
            JSSCommunicator.getZentarixNetworkSdk(
                activity
            )
        }!!.accessTokenId
    )
}
