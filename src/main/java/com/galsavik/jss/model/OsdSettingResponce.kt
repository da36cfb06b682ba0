/*
 * OSD setting reply pairing the state result with the success_Osd flag.
 */
package com.galsavik.jss.model

data class OsdSettingResponce(
    val result: OsdResult,
    val success_Osd: Boolean
):Response()
