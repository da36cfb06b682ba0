/*
 * Pairs a URL string with a mutable Float rotation value.
 */
package com.galsavik.jss.model

data class URLRotationModel(var url: String, var rotation : Float)
