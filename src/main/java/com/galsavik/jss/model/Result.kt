/*
 * Holds a single id string, used as the result of a camera rename.
 */
package com.galsavik.jss.model

data class Result(var id: String)
