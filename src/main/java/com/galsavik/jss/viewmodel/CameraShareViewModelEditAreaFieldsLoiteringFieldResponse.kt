/*
 * Sends the area-field JSON for one camera as a smart-event update and returns the Retrofit
 * response unchanged.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.loiteringFieldResponse(
    cameraId: String,
    areaFieldJson: JSONObject
) : retrofit2.Response<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId,areaFieldJson)

}
