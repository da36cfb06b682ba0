/*
 * Forwards the tempring detection enable JSON for one camera to repo.updateSmartEvent and returns
 * the Retrofit response, so callers can check its status.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.tempringDetectionEnabledResponse(cameraId: String, tempringdetectionEnabledJson: JSONObject): retrofit2.Response<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId, tempringdetectionEnabledJson)
}
