/*
 * Carries one mutable state string, stored as text without parsing.
 */
package com.galsavik.jss.model

data class SoundPercentageResult(
    var state: String
)
