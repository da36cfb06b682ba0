/*
 * Describes the person attached to a face event: image URL, name, description, id and external
 * link.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so an instance can be built with no arguments.
 */
data class FaceEventPerson (
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("external_link") val externalLink: String? = null
)
