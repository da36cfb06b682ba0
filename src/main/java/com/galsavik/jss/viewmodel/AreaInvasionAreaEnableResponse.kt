/*
 * Forwards an area-invasion enable payload for one camera to repo.updateSmartEvent and returns its
 * raw Retrofit response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.areaInvasionAreaEnableResponse(cameraId: String, obj: JSONObject): retrofit2.Response<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId, obj)
}
