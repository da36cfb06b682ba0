package com.galsavik.jss.ui.face_event_new.model

/**
 * One photo of a person in the edit-picture grids: its photo id, thumbnail URL and tick.
 */
data class EditPictureSelectModel(val id: String, val url: String, var isSelected: Boolean) : java.io.Serializable
