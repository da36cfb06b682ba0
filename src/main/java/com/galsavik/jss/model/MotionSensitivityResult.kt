/*
 * Holds one state string, which is matched to JSON by its property name.
 */
package com.galsavik.jss.model

data class MotionSensitivityResult(
    var state: String
)
