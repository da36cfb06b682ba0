/*
 * Both eth0 and eth2 are nullable, so a key absent from the JSON leaves its property null.
 */
package com.galsavik.jss.model

data class Networks(
    val eth0: String?,
    val eth2: String?
)
