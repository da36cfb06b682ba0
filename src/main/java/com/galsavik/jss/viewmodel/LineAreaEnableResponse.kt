package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * Passes the enable JSON straight to the repository's smart-event update.
 */
suspend fun CameraShareViewModel.lineAreaEnableResponse(cameraId:String, isEnableJsonObject: JSONObject): e0<SmartEventUpdateResponce>{
    return repo.updateSmartEvent(cameraId, isEnableJsonObject)
}
