/*
 * Gson-annotated gallery entry whose Kotlin constructor defaults color to a fixed hex string and
 * leaves name and id null.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class FaceGallery(
    @SerializedName("color") val color: String? = "#878788",
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null
)
