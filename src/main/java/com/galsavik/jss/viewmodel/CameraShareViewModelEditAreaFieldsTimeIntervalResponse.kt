/*
 * Passes the time-interval JSON for one camera to the repository's smart-event update and returns
 * its Retrofit response.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.timeIntervalResponse(
    cameraId: String,
    timeIntervalFieldJson: JSONObject
) : retrofit2.Response<SmartEventUpdateResponce>
{
    return repo.updateSmartEvent(cameraId,timeIntervalFieldJson)

}
