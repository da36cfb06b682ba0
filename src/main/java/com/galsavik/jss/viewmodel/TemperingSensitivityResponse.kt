/*
 * Passes a tempering sensitivity JSON for a camera to repo.updateSmartEvent and returns its
 * Retrofit response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.temperingSensitivityResponse(cameraId: String, sensitivityEnabledJson: JSONObject): retrofit2.Response<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId,sensitivityEnabledJson)
