package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

/**
 * Galleries the user fills by hand, or that the server fills with unknown faces.
 */
enum class FaceGalleryType {
    @SerializedName("manual") MANUAL,
    @SerializedName("auto") AUTO
}
