/*
 * Mutable record of one gallery's ID, name, color code and count.
 */
package com.galsavik.jss.ui.face_event_new.model

data class SavePeopleRelay(var galleryID:String,var galleryName:String,var colorCode:String,var count:Int)
