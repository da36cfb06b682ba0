/*
 * Holds the single url string that CameraPreviewResponse carries as its result.
 */
package com.galsavik.jss.model

data class CameraPreviewResponseJson  (
    val url: String
)
