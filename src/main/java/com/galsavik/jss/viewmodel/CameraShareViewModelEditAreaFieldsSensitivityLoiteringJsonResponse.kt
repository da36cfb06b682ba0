/*
 * Sends the sensitivity and loitering JSON for one camera as a smart-event update. editAreaFields
 * publishes this reply's body.
 */
package com.galsavik.jss.viewmodel

import com.galsavik.jss.model.SmartEventUpdateResponce
import org.json.JSONObject

suspend fun CameraShareViewModel.sensitivityLoiteringJsonResponse(
    cameraId: String,
    sensitivityLoiteringJsonValues:JSONObject
) : retrofit2.Response<SmartEventUpdateResponce> {
    return repo.updateSmartEvent(cameraId,sensitivityLoiteringJsonValues)

}
