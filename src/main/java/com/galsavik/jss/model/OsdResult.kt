/*
 * Carries the single state string of an OSD setting reply.
 */
package com.galsavik.jss.model

data class OsdResult(
    val state: String
)
