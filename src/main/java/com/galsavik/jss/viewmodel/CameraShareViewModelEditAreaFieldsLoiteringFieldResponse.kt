package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

suspend fun CameraShareViewModel.loiteringFieldResponse(
    cameraId: String,
    areaFieldJson: JSONObject
) : e0<SmartEventUpdateResponce> {
    // Passes areaFieldJson as given to updateSmartEvent for this camera.
    return repo.updateSmartEvent(cameraId,areaFieldJson)

}
