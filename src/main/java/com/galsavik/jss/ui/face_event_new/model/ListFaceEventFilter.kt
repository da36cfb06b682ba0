/*
 * Holds one face filter row with a nullable list name and color, plus a selection flag.
 */
package com.galsavik.jss.ui.face_event_new.model

data class ListFaceEventFilter(var faceID:String,var listName:String?,var galleryColorCode:String?,var isGallerySelected:Boolean) {
}
