/*
 * Holds one event record: identifiers, device and source, clip and preview references, status, a
 * numeric time, and untyped data and value.
 */
package com.galsavik.jss.ui.events.model

data class EventListItem(
    var _id: String,
    var chain_id: String,
    var clip: String,
    var clip_duration: Int,
    var data: Any,
    var delivered: Boolean,
    var device_id: String,
    var device_type: String,
    var id: String,
    var preview: String,
    var source_id: String,
    var source_type: String,
    var status: String,
    var time: Double,
    var type: String,
    var user: String,
    var value: Any
)
