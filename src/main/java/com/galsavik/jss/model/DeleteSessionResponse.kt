/*
 * Response subclass that keeps the JSON "result" as Any, so its shape is left untyped.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class DeleteSessionResponse(@SerializedName("result") val result: Any) : Response()
