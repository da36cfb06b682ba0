package com.galsavik.jss.model

/**
 * A failed call: the server's error body (code and message, read by Gson into the Response
 * fields), or the exception that stopped the call before an answer came.
 */
class ServerErrorResponse : Response() {
    @Transient
    var exception: Exception? = null
}
