package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * The global enable update; only the JSON payload distinguishes it from the area update.
 */
suspend fun CameraShareViewModel.temperingGlobalEnableResponse(cameraId: String, custlinedetection: JSONObject): e0<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId, custlinedetection)
