/*
 * Holds a recording mode string, which Gson serializes under the key "mode" because no name
 * annotation is given.
 */
package com.galsavik.jss.model

data class RecordingSettingRequest(var mode: String)
