/*
 * Gson maps a JSON reply into these nested classes. The outer object holds one result, the result
 * holds a list of items, and each item carries two flags, an id, several text summaries and first
 * and last seen values.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

class ActiveSessionResponse(
        @SerializedName("result")
        val result: Result
) : Response() {
    /**
     * Result and Item are data classes and get value equality, but the outer class is a plain
     * class.
     */
    data class Result(
            @SerializedName("items")
            val items: List<Item>
    ) {
        /**
         * first_seen and last_seen are read as Double, so JSON numbers with fractions are kept.
         */
        data class Item(
                @SerializedName("is_current_session")
                val is_current_session: Boolean,
                @SerializedName("is_native_client")
                val is_native_client: Boolean,
                @SerializedName("first_seen")
                val first_seen: Double,
                @SerializedName("id")
                val id: String,
                @SerializedName("client_summary")
                val client_summary: String,
                @SerializedName("platform_type")
                val platform_type: String,
                @SerializedName("geo_location")
                val geo_location: String,
                @SerializedName("platform_summary")
                val platform_summary: String,
                @SerializedName("last_seen")
                val last_seen: Double
        )
    }
}
