/*
 * Reply that maps its result key to a mutable CloudRecordingDetails and extends Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class GetCloudRecordingDetailsResponse(
    @SerializedName("result")
    var result: CloudRecordingDetails
) : Response()
