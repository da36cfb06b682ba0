/*
 * Sends the tempring detection area JSON for a camera through repo.updateSmartEvent and returns
 * the raw Retrofit response to the caller.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.tempringDetectionAreaResponse(cameraId: String, tempringDetectionAreaJson: JSONObject): retrofit2.Response<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId, tempringDetectionAreaJson)
}
