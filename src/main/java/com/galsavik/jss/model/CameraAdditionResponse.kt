/*
 * Response subtype that holds one CameraResult in its non-null result property.
 */
package com.galsavik.jss.model

data class CameraAdditionResponse(
    val result: CameraResult,
) : Response()
