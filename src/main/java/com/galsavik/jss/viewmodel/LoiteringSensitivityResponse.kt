package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * The same repository call as the enable update; only the JSON payload differs.
 */
suspend fun CameraShareViewModel.loiteringSensitivityResponse(cameraId: String, sensitivityEnabledJson: JSONObject): e0<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId,sensitivityEnabledJson)
