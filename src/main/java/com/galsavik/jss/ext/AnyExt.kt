/*
 * Gson and org.json conversion helpers, mapping of failures and error bodies to
 * ServerErrorResponse, Android version checks and a list-to-queue conversion.
 */
package com.galsavik.jss.ext

import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.galsavik.jss.model.ServerErrorResponse
import org.json.JSONObject
import java.io.File
import java.io.Serializable
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Extensions for [Any].
 * Json Extensions i.e druing response from the server.
 * Error response.
 * Build version check.
 */

fun Any.TAG(): String = this::class.java.simpleName

fun JSONObject.getJsonObject(): JsonObject {
    // Round-trips through JSON text into a Gson tree; the cast holds because a JSONObject always
    // prints as an object.
    return JsonParser().parse(this.toString()) as JsonObject
}

fun Throwable.getServerError(): ServerErrorResponse {
    val serverError = ServerErrorResponse()
    // The cast needs an Exception; a Throwable that is an Error ends in ClassCastException.
    serverError.exception = this as Exception
    return serverError;
}
fun Any.isAtLeastNaugat(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}

fun Any.isAtLeastOreio(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

fun Any.parseError(): ServerErrorResponse {
    val gson = Gson()
    val typeToken = object : TypeToken<ServerErrorResponse>() {}
    // Parses the receiver's toString text, so that text must be JSON for a ServerErrorResponse.
    return gson.fromJson<ServerErrorResponse>(toString(), typeToken.type)
}

fun Serializable.toQueue(): ConcurrentLinkedQueue<File>?{
    if(this is ArrayList<*>){
        return ConcurrentLinkedQueue(this as ArrayList<File>)
    }
    return null
}
