/*
 * Gson model of a camera group: the JSON id becomes groupId, and aliases are read through
 * SingleElementAsCollectionDeserializer into the nullable modelNames set.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.serialization.SingleElementAsCollectionDeserializer

data class GenericCameraGroup(
        @SerializedName("id")
        val groupId: String,
        @SerializedName("aliases")
        @JsonAdapter(SingleElementAsCollectionDeserializer::class)
        val modelNames: Set<String>?
)
