/*
 * Sends area-invasion settings for a camera as two sequential smart-event updates, enable first
 * and sensitivity second.
 */
package com.galsavik.jss.viewmodel

import org.json.JSONObject

suspend fun CameraShareViewModel.updateAreaInvasionDetails(cameraId: String, obj: JSONObject, sensitivityEnabledJson: JSONObject){
   val areaInvasionAreaEnableResponse = areaInvasionAreaEnableResponse(cameraId,obj)
    val areaInvasionSensitivityResponse = areaInvasionSensitivityResponse(cameraId,sensitivityEnabledJson)
    // A non-success sensitivity response has a null body, which is posted unchanged.
    smartEventResponse.postValue(areaInvasionSensitivityResponse.body())
}
