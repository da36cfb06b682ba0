/*
 * Sends a line-area enable JSON object for one camera through repo.updateSmartEvent and hands back
 * the raw Retrofit response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.lineAreaEnableResponse(cameraId:String, isEnableJsonObject: JSONObject): retrofit2.Response<SmartEventUpdateResponce>{
    return repo.updateSmartEvent(cameraId, isEnableJsonObject)
}
