package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * The same repository call as the area update; only the JSON payload differs.
 */
suspend fun CameraShareViewModel.lineSensitivityResponse(cameraId: String, sensitivityEnabledJson: JSONObject): e0<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId, sensitivityEnabledJson)
