/*
 * Bundles the limit, types, sources, page marker and time sort for a request.
 */
package com.galsavik.jss.ui.events.model

data class EventRequest(
    var limit: Int,
    var types: MutableList<String>,
    var sources: MutableList<Source>,
    var page_marker: String,
    var sort_by_time: String
)
