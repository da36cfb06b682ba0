/*
 * Holds the single state string reported for a smart event.
 */
package com.galsavik.jss.model

data class SmartEventResult(
        val state: String
)
