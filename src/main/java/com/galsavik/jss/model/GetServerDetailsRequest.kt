/*
 * With no SerializedName, the JSON keys are the property names; projection defaults to a new
 * Projection().
 */
package com.galsavik.jss.model

data class GetServerDetailsRequest(val id: String, val projection: Projection = Projection())
