/*
 * Passes a camera's area-invasion sensitivity JSON to repo.updateSmartEvent and returns the
 * Retrofit response, so callers can check the status and the body.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.areaInvasionSensitivityResponse(cameraId: String, sensitivityEnabledJson: JSONObject): retrofit2.Response<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId, sensitivityEnabledJson)
}
