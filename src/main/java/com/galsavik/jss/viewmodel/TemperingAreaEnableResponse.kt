package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * The area enable update uses the same repository call as the global and sensitivity updates.
 */
suspend fun CameraShareViewModel.temperingAreaEnableResponse(cameraId: String, isEnableJsonObject: JSONObject): e0<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId, isEnableJsonObject)
