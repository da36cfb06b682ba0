/*
 * One face-event menu row: label plus switch visibility and checked state.
 */
package com.galsavik.jss.uitls.custom_popup

data class CustomPeopleFaceEvent(
    val titleName: String,
    val isSwathVisibal: Boolean,
    val isSwathEnable: Boolean
)
