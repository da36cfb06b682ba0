package com.galsavik.jss.model.json_parser

import com.galsavik.jss.ui.events.model.Source

/**
 * Body of /events?op=FIND for a time range; times are epoch seconds.
 */
data class EventFilterRequestJson(
    var start_time: Long,
    var end_time: Long,
    var types: List<String>,
    var sources: MutableList<Source>,
    var sort_by_time: String
)
