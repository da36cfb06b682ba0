/*
 * Forwards a tempering area enable JSON for a camera to repo.updateSmartEvent and returns its
 * response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.temperingAreaEnableResponse(cameraId: String, isEnableJsonObject: JSONObject): retrofit2.Response<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId, isEnableJsonObject)
