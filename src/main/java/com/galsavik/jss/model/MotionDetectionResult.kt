/*
 * Holds one state string, which Gson fills from a "state" key by property name.
 */
package com.galsavik.jss.model

data class MotionDetectionResult(
    var state: String
)
