/*
 * Builds a JSON body whose only key is "value" and sends it with the server, camera and token
 * through the repository's cameraOnOff call, returning the Retrofit response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.CameraOnOffResponse
import org.json.JSONObject

suspend fun CameraShareViewModel.cameraOnOff(
        value: Long,
        serverId: String,
        cameraId: String,
        accessToken: String
    ) : retrofit2.Response<CameraOnOffResponse> {
        val json= JSONObject()
        json.put("value", value)

        return repo.cameraOnOff(serverId,cameraId,json,accessToken)

}
