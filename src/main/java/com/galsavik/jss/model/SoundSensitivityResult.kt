/*
 * Holds one mutable state string, stored as text without parsing.
 */
package com.galsavik.jss.model

data class SoundSensitivityResult(
    var state: String
)
