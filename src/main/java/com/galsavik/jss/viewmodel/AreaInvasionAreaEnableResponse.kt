package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * Sends the given JSON unchanged as this camera's smart-event update.
 */
suspend fun CameraShareViewModel.areaInvasionAreaEnableResponse(cameraId: String, obj: JSONObject): e0<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId, obj)
}
