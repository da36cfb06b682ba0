/*
 * Pushes a camera's loitering settings as two smart event updates, enable first and then
 * sensitivity, and posts only the second reply's body to smartEventResponse.
 */
package com.galsavik.jss.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject

internal suspend fun CameraShareViewModel.updateLoiteringDetails(scope: CoroutineScope,
    cameraId: String,
    obj: JSONObject,
    sensitivityEnabledJson: JSONObject
){
    val loiteringEnableResponse = scope.async {  loiteringEnableResponse(cameraId,obj) }
    // The enable result is discarded, but an exception from it surfaces here before the
    // sensitivity call starts.
    loiteringEnableResponse.await()
    // The sensitivity update is only started once the enable update has finished
    val loiteringSensitivityResponse = scope.async { loiteringSensitivityResponse(cameraId,sensitivityEnabledJson) }
    smartEventResponse.postValue(loiteringSensitivityResponse.await().body())
}
