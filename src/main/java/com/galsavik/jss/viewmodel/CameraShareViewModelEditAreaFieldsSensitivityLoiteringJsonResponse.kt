package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

suspend fun CameraShareViewModel.sensitivityLoiteringJsonResponse(
    cameraId: String,
    sensitivityLoiteringJsonValues:JSONObject
) : e0<SmartEventUpdateResponce> {
    // Passes the JSON as given to updateSmartEvent for this camera.
    return repo.updateSmartEvent(cameraId,sensitivityLoiteringJsonValues)

}
