/*
 * Gson request body selecting face galleries by type, cameras and folders; each filter is
 * nullable.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

data class FindFaceGalleriesRequest(
        @SerializedName("type") val type: FaceGalleryType?,
        @SerializedName("cameras") val cameras: List<String>?,
        @SerializedName("folders") val folders: List<String>?
)
