/*
 * Carries the "result" object of a camera rename reply, whose Result holds an id.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class RenameCameraResponse(@SerializedName("result") var result: Result) : Response()
