package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import p.e0

/**
 * The sensitivity update uses an identical repository call, so only the cameraId and JSON decide
 * what changes.
 */
suspend fun CameraShareViewModel.temperingSensitivityResponse(cameraId: String, sensitivityEnabledJson: JSONObject): e0<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId,sensitivityEnabledJson)
