/*
 * Holds one event record: its camera, server, user, time, event image URL, person and gallery.
 */
package com.galsavik.jss.model

/**
 * Every text field may be null, but person and gallery are declared non-null.
 */
data class FaceEvent (
    val camera_id: String?,
    val domain: String?,
    val person: FaceEventPerson,
    val server: String?,
    val server_name: String?,
    val event_image_url: String?,
    val gallery: FaceGallery,
    val time: String?,
    val type: String?,
    val user: String?,
    val event: String?,
    val camera_name: String?
)
