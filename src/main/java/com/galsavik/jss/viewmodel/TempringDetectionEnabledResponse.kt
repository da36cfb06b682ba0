package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * Sends the enable JSON unchanged; setTempringDetection sends it before area and sensitivity.
 */
suspend fun CameraShareViewModel.tempringDetectionEnabledResponse(cameraId: String, tempringdetectionEnabledJson: JSONObject): e0<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId, tempringdetectionEnabledJson)
}
