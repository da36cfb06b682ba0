/*
 * Holds one event type's value, display name and selection flag.
 */
package com.galsavik.jss.ui.events.filter

data class EventTypeModel(
    var eventTypeValue: String?,
    var eventTypeName: String?,
    var isEventSelected: Boolean
)
