package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

suspend fun CameraShareViewModel.linedetectionDirectionResponse(
    cameraId: String,
    linedetectionDirectionJson: JSONObject
) : e0<SmartEventUpdateResponce>{

    // Passes the direction JSON as given to updateSmartEvent for this camera.
    return repo.updateSmartEvent(cameraId,linedetectionDirectionJson)

}
