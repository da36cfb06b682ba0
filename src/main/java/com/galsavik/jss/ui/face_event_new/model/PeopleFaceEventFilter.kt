/*
 * Pairs one AddToExitPersonResponse item with a mutable camera-selection flag.
 */
package com.galsavik.jss.ui.face_event_new.model

data class PeopleFaceEventFilter(var face: AddToExitPersonResponse.Result.Item, var isCameraSelected:Boolean)
