package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Response subclass that maps the JSON "result" field onto a Result object.
 */
data class EventOffResponse(@SerializedName("result") var result: Result) : Response()
