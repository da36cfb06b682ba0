/*
 * Maps an event list response parsed by Gson, which extends the shared Response type. The response
 * holds a result with event items and a next_page value. Each item can also act as a comparator
 * that orders items by time, newest first.
 */
package com.galsavik.jss.ui.events.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

/**
 * The whole payload sits under the JSON key "result".
 */
data class GetEventList(
    @SerializedName("result")
    val result: Result
) : Response() {
    data class Result(
        @SerializedName("items")
        val items: MutableList<Item>,
        @SerializedName("next_page")
        val nextPage: String
    ) {
        /**
         * Fields typed Any (alertStatus, data, value) take whatever JSON shape Gson finds, such as
         * maps or numbers; time and updatedAt are read as Double.
         */
        data class Item(
            @SerializedName("alert_status")
            val alertStatus: Any,
            @SerializedName("allowed_next_alert_statuses")
            val allowedNextAlertStatuses: List<String>,
            @SerializedName("chain_id")
            val chainId: String,
            @SerializedName("clip")
            val clip: String,
            @SerializedName("clip_duration")
            val clipDuration: Int,
            @SerializedName("data")
            val data: Any,
            @SerializedName("delivered")
            val delivered: Boolean,
            @SerializedName("description")
            val description: String,
            @SerializedName("device_id")
            val deviceId: String,
            @SerializedName("device_type")
            val deviceType: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("_id")
            val mid: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("preview")
            val preview: String,
            @SerializedName("source_id")
            val sourceId: String,
            @SerializedName("source_type")
            val sourceType: String,
            @SerializedName("status")
            val status: String,
            @SerializedName("time")
            val time: Double,
            @SerializedName("type")
            val type: String,
            @SerializedName("updated_at")
            val updatedAt: Double,
            @SerializedName("user")
            val user: String,
            @SerializedName("value")
            val value: Any
        ) : Comparator<Item> {
            // The receiver item is never read, so any Item instance can be passed to sortWith;
            // null arguments throw NullPointerException through the !! operators.
            override fun compare(ob1: Item?, ob2: Item?): Int {
                return if (ob1!!.time > ob2!!.time) {
                    // Descending order
                    -1
                } else if (ob1.time < ob2.time) {
                    // For example, times 3.0 and 5.0 give 1, placing the later 5.0 ahead.
                    1
                } else {
                    // Equal times return 0, so a stable sort keeps their original order.
                    0
                }
            }
        }
    }
}
