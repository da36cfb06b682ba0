/*
 * Passes a tempering global enable JSON for a camera to repo.updateSmartEvent and returns its
 * Retrofit response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.temperingGlobalEnableResponse(cameraId: String, custlinedetection: JSONObject): retrofit2.Response<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId, custlinedetection)
