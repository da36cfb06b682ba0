/*
 * Holds a mutable type and id string pair with data-class equality.
 */
package com.galsavik.jss.ui.events.model

data class Source (
        var type: String,
        var id: String
)
