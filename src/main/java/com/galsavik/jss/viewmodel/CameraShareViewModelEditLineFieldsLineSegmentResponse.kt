/*
 * Sends a line-segment JSON body for one camera through the smart-event update and returns the
 * response as received.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.lineSegmentesponse(
    cameraId: String,
    lineSegmentJson: JSONObject
) : retrofit2.Response<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId,lineSegmentJson)

}
