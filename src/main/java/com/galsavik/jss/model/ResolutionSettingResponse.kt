/*
 * Carries the "result" object of a resolution setting reply as a Response subtype.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ResolutionSettingResponse(@SerializedName("result") var result: ResolutionSettingResult) : Response()
