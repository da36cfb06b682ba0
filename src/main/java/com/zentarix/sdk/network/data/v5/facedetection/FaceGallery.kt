/*
 * Gson-mapped description of a face gallery, with its cameras, folders, counters and flags; the
 * colour arrives as a string and is turned into an Android colour int only on request.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class FaceGallery(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("owner_id") val ownerId: String?,
    @SerializedName("cameras") val cameras: List<String>?,
    @SerializedName("folders") val folders: List<Any>?,
    @SerializedName("color") val rawColor: String?,
    @SerializedName("created_at") val createdAt: Int?,
    @SerializedName("updated_at") val updatedAt: Int?,
    @SerializedName("allow_search") val allowSearch: Boolean?,
    @SerializedName("allow_auto_update") val allowAutoUpdate: Boolean?,
    @SerializedName("face_recognition_engine_id") val faceRecognitionEngineId: String?,
    @SerializedName("type") val type: FaceGalleryType?,
    @SerializedName("faces_count") val facesCount: Int?
) {
    /**
     * Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" (for example "#FF0000" gives 0xFFFF0000)
     * and throws IllegalArgumentException on text it cannot parse; a null rawColor gives null.
     */
    fun fetchColor(): Int? = rawColor?.let { Color.parseColor(it) }
}
