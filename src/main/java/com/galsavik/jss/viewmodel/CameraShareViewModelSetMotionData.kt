/*
 * Sends a motion-detection setting for one camera and, when a sensitivity is given, a second
 * request; motionDetectionResponse gets the body of whichever request ran last.
 */
package com.galsavik.jss.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

internal suspend fun CameraShareViewModel.setMotionData(
    sensitivity: Int?,
    cameraId: String,
    detectionJson: JSONObject,
    accessToken: String?,
    sensitivityJson: JSONObject
) {
    coroutineScope {
        val setMotionDetectionResp =
            async { repo.setMotionDetectionCheck(cameraId, detectionJson, accessToken) }.await()
        // Only nullness matters here, because sensitivityJson, not sensitivity, is what gets sent;
        // with a null sensitivity, the first response is posted.
        if (sensitivity == null) {
            motionDetectionResponse.postValue(setMotionDetectionResp.body())
        } else {
            val respSetSensitivity =
                async { repo.setMotionDetectionCheck(cameraId, sensitivityJson, accessToken) }.await()
            motionDetectionResponse.postValue(respSetSensitivity.body())
        }
    }
}
