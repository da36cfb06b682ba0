/*
 * Request that wraps one mutable ProjectionCameraDetails under the JSON key projection.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class GetCloudRecordingDetailsRequest(@SerializedName("projection") var projection: ProjectionCameraDetails)
