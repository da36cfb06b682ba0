/*
 * Sends the loitering enable JSON for a camera unchanged through repo.updateSmartEvent.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.loiteringEnableResponse(cameraId: String, obj: JSONObject): retrofit2.Response<SmartEventUpdateResponce> = repo.updateSmartEvent(cameraId,obj)
