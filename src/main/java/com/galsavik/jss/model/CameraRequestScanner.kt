/*
 * Carries a single read-only label_text string and has no other fields or logic.
 */
package com.galsavik.jss.model

data class CameraRequestScanner(
    val label_text: String
)
