/*
 * Holds a single micro sensitivity state string, keyed by its property name.
 */
package com.galsavik.jss.model

data class MicroSensitivityResult(
        var state:String
)
