/*
 * Applies tempring detection settings for one camera by sending three smart-event updates in a
 * fixed order: enable, then area, then sensitivity.
 */
package com.galsavik.jss.viewmodel

import org.json.JSONObject

suspend fun CameraShareViewModel.setTempringDetection(cameraId:String, tempringdetectionEnabledJson: JSONObject,tempringDetectionAreaJson:JSONObject,tempringDetectionSensitivityJson: JSONObject){
    // Each call suspends until its response arrives, so the three requests run one after another
    // rather than concurrently.
    val detectionEnableResponse = tempringDetectionEnabledResponse(cameraId,tempringdetectionEnabledJson)
    val detectionAreaResponse = tempringDetectionAreaResponse(cameraId,tempringDetectionAreaJson)
    // Retrofit's body() is null for a non-success status, so a null value can be posted.
    val detectionSensitivityResonse = tempringDetectionSensitivityResponse(cameraId,tempringDetectionSensitivityJson)
    // Only the last update's body is published
    smartEventResponse.postValue(detectionSensitivityResonse.body())
}
