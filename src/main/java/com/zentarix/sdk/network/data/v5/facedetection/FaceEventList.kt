/*
 * Pairs a list of face events with a String-keyed map of Face records for one response.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

public data class FaceEventList(
    @SerializedName("faces")
    val faces: Map<String, Face>,
    @SerializedName("items")
    val items: List<FaceEvent>
)
