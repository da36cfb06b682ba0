/*
 * Maps a JSON reply with Gson: a result object holds a list of items, and each item pairs a type
 * string with nested feed settings. The top-level class extends Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to its JSON key through SerializedName, so a Kotlin property can be
 * renamed safely only if its annotation keeps the key.
 */
data class GetAllEventTypeResponce(
    @SerializedName("result")
    val result: Result
) : Response() {
    data class Result(
        @SerializedName("items")
        val items: List<Item>
    ) {
        data class Item(
            @SerializedName("feed_settings")
            val feedSettings: FeedSettings,
            @SerializedName("type")
            val type: String
        ) {
            /**
             * The name and template objects each carry only an en string. tariffGroups is typed
             * List<Any>, so Gson, not this code, picks the runtime type of its elements.
             */
            data class FeedSettings(
                @SerializedName("category")
                val category: String,
                @SerializedName("color")
                val color: String,
                @SerializedName("enabled")
                val enabled: Boolean,
                @SerializedName("name")
                val name: Name,
                @SerializedName("partners")
                val partners: List<String>,
                @SerializedName("platforms")
                val platforms: List<String>,
                @SerializedName("tariff_groups")
                val tariffGroups: List<Any>,
                @SerializedName("template")
                val template: Template
            ) {
                data class Name(
                    @SerializedName("en")
                    val en: String
                )

                data class Template(
                    @SerializedName("en")
                    val en: String
                )
            }
        }
    }
}
