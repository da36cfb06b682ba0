package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * Sends the loitering enable JSON through the same repo.updateSmartEvent call as sensitivity
 * updates.
 */
suspend fun CameraShareViewModel.loiteringEnableResponse(cameraId: String, obj: JSONObject): e0<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId,obj)
