/*
 * Sends a line sensitivity change for a camera through repo.updateSmartEvent and returns the
 * unprocessed Retrofit response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.lineSensitivityResponse(cameraId: String, sensitivityEnabledJson: JSONObject): retrofit2.Response<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId, sensitivityEnabledJson)
