package com.galsavik.jss.viewmodel

import com.galsavik.jss.ext.parseError
import com.galsavik.jss.model.SoundPercentageResponse
import org.json.JSONObject

internal suspend fun CameraShareViewModel.setSound(
    isSoundEnable: Boolean,
    percentage: Int,
    cameraId: String,
    accessToken: String
) {
    val status = JSONObject()
    status.put("sound_detection/enabled", isSoundEnable)
    val reqJson = JSONObject()
    reqJson.put("patch", status)

    val value = JSONObject()
    value.put("sound_detection/sensitivity", percentage)
    val percentageReq = JSONObject()
    percentageReq.put("patch", value)

    // The enable response is discarded, and the sensitivity request is sent after it.
    repo.setSound(cameraId, reqJson, accessToken)
    val percentage = repo.setSoundPercentage(cameraId, percentageReq, accessToken)
    // An unsuccessful answer has no body; its error is reported as startWorker reports it. The
    // cast throws if the body is not a SoundPercentageResponse.
    val error = percentage.errorBody()
    if (error != null) {
        handleException(error.string().parseError())
    } else {
        percentage.body()?.let { setSoundPercentageResponse.postValue(it) }
    }
}
