package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

suspend fun CameraShareViewModel.lineSegmentesponse(
    cameraId: String,
    lineSegmentJson: JSONObject
) : e0<SmartEventUpdateResponce> {
    // Passes lineSegmentJson as given to updateSmartEvent for this camera.
    return repo.updateSmartEvent(cameraId,lineSegmentJson)

}
