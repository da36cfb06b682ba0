/*
 * Holds the state string read from a resolution setting reply.
 */
package com.galsavik.jss.model

data class ResolutionSettingResult(var state: String)
