/*
 * Forwards the line-detection direction JSON for one camera to the same smart-event update used by
 * the area-field calls.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.linedetectionDirectionResponse(
    cameraId: String,
    linedetectionDirectionJson: JSONObject
) : retrofit2.Response<SmartEventUpdateResponce>{

    return repo.updateSmartEvent(cameraId,linedetectionDirectionJson)

}
