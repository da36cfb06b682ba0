/*
 * Mutable, nullable gallery name, color code and ID, defaulting to empty.
 */
package com.galsavik.jss.ui.face_event_new.model

data class GalleryItemModel(
    var name : String? = "",
    var colorCode : String? = "",
    var galleryID : String? = ""
)
