/*
 * Sends four smart-event updates for one camera, using four separate JSON bodies with the same
 * repository update call. The calls run in a fixed order: area fields, time interval, enable
 * service, then sensitivity and loitering. Only the reply to the last update is published to
 * smartEventResponse.
 */
package com.galsavik.jss.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject

suspend fun CameraShareViewModel.editAreaFields(
    scope: CoroutineScope,
    cameraId: String,
    areaFieldJson: JSONObject,
    timeIntervalFieldJson:JSONObject,
     enableServiceJsonValues:JSONObject,
    sensitivityLoiteringJsonValues:JSONObject) {

    // The updates run one after another; only the last response is posted.
    val loiteringFieldRequest = scope.async {
        loiteringFieldResponse(cameraId,areaFieldJson)
    }
    // Each Deferred is awaited right after it starts, so one request finishes before the next
    // begins. Earlier results are discarded, so an HTTP error reply does not stop later updates.
    loiteringFieldRequest.await()

    val timeIntervalRequest = scope.async {
        timeIntervalResponse(cameraId,timeIntervalFieldJson)
    }
    timeIntervalRequest.await()

    val enableServiceRequest = scope.async {
        enableServiceResponse(cameraId,enableServiceJsonValues)
    }
    enableServiceRequest.await()

    val sensitivityLoiteringRequest = scope.async {
        sensitivityLoiteringJsonResponse(cameraId,sensitivityLoiteringJsonValues)
    }
    val smartEventResponseCombine = sensitivityLoiteringRequest.await()
    // Retrofit gives a null body() for a non-success reply, so observers may receive null.
    // postValue can be called from a background thread.
    smartEventResponse.postValue(smartEventResponseCombine.body())


}
