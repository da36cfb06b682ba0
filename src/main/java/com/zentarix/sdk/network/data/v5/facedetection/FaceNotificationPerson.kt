/*
 * Person named in a face notification; Gson can still leave these non-null fields null.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

data class FaceNotificationPerson(
    val id: String,
    val name: String,
    @SerializedName("image_url") val imageUrl: String,
)
