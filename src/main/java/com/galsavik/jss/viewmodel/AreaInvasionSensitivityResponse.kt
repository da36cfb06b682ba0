package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * Sends the sensitivity JSON through the same update call as the area settings.
 */
suspend fun CameraShareViewModel.areaInvasionSensitivityResponse(cameraId: String, sensitivityEnabledJson: JSONObject): e0<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId, sensitivityEnabledJson)
}
