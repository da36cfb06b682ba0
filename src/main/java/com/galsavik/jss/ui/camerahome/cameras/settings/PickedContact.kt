/*
 * Pairs a picked contact's phone number with its display name, which may be null.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

data class PickedContact(
    val number: String,
    val name: String?
)
