package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

suspend fun CameraShareViewModel.timeIntervalResponse(
    cameraId: String,
    timeIntervalFieldJson: JSONObject
) : e0<SmartEventUpdateResponce>
{
    // Passes timeIntervalFieldJson as given to updateSmartEvent for this camera.
    return repo.updateSmartEvent(cameraId,timeIntervalFieldJson)

}
