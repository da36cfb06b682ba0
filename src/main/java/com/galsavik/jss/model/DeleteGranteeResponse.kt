/*
 * Response subclass whose JSON "result" field is parsed into a Result object.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class DeleteGranteeResponse(@SerializedName("result") var result: Result) : Response()
