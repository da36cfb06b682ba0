/*
 * Holds event types and a time-sort setting, printed via a custom toString.
 */
package com.galsavik.jss.ui.events.model

data class EventNotification(var types: MutableList<String>, var sort_by_time: String) {
    override fun toString(): String {
        return "{\"sort_by_time\":$sort_by_time,\"types\":$types}"
    }
}
