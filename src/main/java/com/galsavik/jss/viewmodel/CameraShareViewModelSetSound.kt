package com.galsavik.jss.viewmodel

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
    // The cast throws if body() is null or not a SoundPercentageResponse.
    setSoundPercentageResponse.postValue(percentage.body() as SoundPercentageResponse)
}
