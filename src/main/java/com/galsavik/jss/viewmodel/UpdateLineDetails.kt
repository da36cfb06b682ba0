/*
 * Pushes a camera's line settings as two smart event updates, area enable first and then
 * sensitivity, and publishes only the second reply's body.
 */
package com.galsavik.jss.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject

internal suspend fun CameraShareViewModel.updateLineDetails(scope: CoroutineScope, cameraId: String, isEnableJsonObject: JSONObject, sensitivityEnabledJson: JSONObject){
    val lineAreaResponse = scope.async {  lineAreaEnableResponse(cameraId,isEnableJsonObject) }
    // This result is thrown away, but if the call throws, await rethrows it and the sensitivity
    // update is never sent.
    lineAreaResponse.await()

    // The sensitivity update is only started once the area update has finished
    val lineSensitivityResponce = scope.async {  lineSensitivityResponse(cameraId, sensitivityEnabledJson)}
    smartEventResponse.postValue(lineSensitivityResponce.await().body())
}
