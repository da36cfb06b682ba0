/*
 * Defines a page of event list items plus its next-page value.
 */
package com.galsavik.jss.ui.events.model

data class EventListResult(
    var items: MutableList<EventListItem>,
    var next_page: String
)
