/*
 * Passes the tempring detection sensitivity JSON for one camera to repo.updateSmartEvent and
 * returns the raw Retrofit response to the caller.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.tempringDetectionSensitivityResponse(cameraId: String, tempringDetectionSensitivityJson: JSONObject): retrofit2.Response<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId, tempringDetectionSensitivityJson)
}
