/*
 * Pairs a SmartEventResult with a success_Osd flag and extends Response.
 */
package com.galsavik.jss.model

data class SmartEventUpdateResponce(val result: SmartEventResult,
                                    val success_Osd: Boolean) : Response() {

}
