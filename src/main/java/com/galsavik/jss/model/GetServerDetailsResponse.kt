/*
 * Reply holding a ServerResult; the JSON key is the property name result, since there is no
 * annotation.
 */
package com.galsavik.jss.model

data class GetServerDetailsResponse(val result: ServerResult) : Response()
