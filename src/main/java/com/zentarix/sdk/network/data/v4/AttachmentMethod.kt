/*
 * Describes a camera attachment method whose LED color is kept as a string until read.
 */
package com.zentarix.sdk.network.data.v4

data class AttachmentMethod (
        val id: AttachmentMethodType,
        private val scanning_led_color: String?,
        val order: Int = 1,
        val description : String
) {
    /**
     * Converts the stored string through LedColor.Companion.valueOf on every read, while a null
     * string stays null.
     */
    val scanningLedColor: LedColor?
        get() = scanning_led_color?.let { LedColor.Companion.valueOf(it) }
}
