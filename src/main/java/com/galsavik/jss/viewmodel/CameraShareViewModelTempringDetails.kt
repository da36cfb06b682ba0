/*
 * Sends three tampering-setting requests for one camera in a fixed order (area enable, global
 * enable, then sensitivity), and only the body of the sensitivity response is posted to the
 * model's smartEventResponse.
 */
package com.galsavik.jss.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject

internal suspend fun CoroutineScope.updateTempringDetailsResponses(
    model: CameraShareViewModel,
    cameraId: String,
    isEnableJsonObject: JSONObject,
    custlinedetection: JSONObject,
    sensitivityEnabledJson: JSONObject
) {
    // Each async is awaited at once, so each call finishes before the next one starts. The results
    // of the first two calls are discarded, and an exception from any call stops the calls after
    // it.
    async {
        model.temperingAreaEnableResponse(
            cameraId,
            isEnableJsonObject
        )
    }.await()

    async {
        model.temperingGlobalEnableResponse(
            cameraId,
            custlinedetection
        )
    }.await()

    val sensitivityResponeDeferred = async {
        model.temperingSensitivityResponse(
            cameraId,
            sensitivityEnabledJson
        )
    }

    // A null body can be posted here, since body() is null for an unsuccessful Retrofit response.
    model.smartEventResponse.postValue(sensitivityResponeDeferred.await().body())
}
