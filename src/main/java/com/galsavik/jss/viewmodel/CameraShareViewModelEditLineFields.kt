/*
 * Sends four line-detection settings for one camera as separate smart-event updates and posts only
 * the body of the final, sensitivity update to smartEventResponse.
 */
package com.galsavik.jss.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

internal suspend fun CameraShareViewModel.editLineFields(
    cameraId: String,
    linedetectionEnabledJson: JSONObject,
    lineSegmentJson: JSONObject,
    linedetectionDirectionJson: JSONObject,
    linedetectionSensitivityJson: JSONObject
) {
    coroutineScope {
        // Each async is awaited at once, so the updates run strictly in order, and an exception
        // from any one stops the later ones.
        async { repo.updateSmartEvent(cameraId, linedetectionEnabledJson) }.await()
        async { repo.updateSmartEvent(cameraId, lineSegmentJson) }.await()
        async { repo.updateSmartEvent(cameraId, linedetectionDirectionJson) }.await()
        val response = async { repo.updateSmartEvent(cameraId, linedetectionSensitivityJson) }.await()
        smartEventResponse.postValue(response.body())
    }
}
