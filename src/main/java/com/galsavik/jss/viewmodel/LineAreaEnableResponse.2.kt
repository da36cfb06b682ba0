/*
 * Sends a line area enable change for a camera through repo.updateSmartEvent and returns the raw
 * Retrofit response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject
import retrofit2.Response

suspend fun CameraShareViewModel.lineAreaEnableResponse(cameraId: String, isEnableJsonObject: JSONObject): Response<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId, isEnableJsonObject)
