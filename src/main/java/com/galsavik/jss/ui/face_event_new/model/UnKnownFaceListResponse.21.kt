package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes hold no fields and only nest the item types, so moving one changes the path
 * callers use.
 */
class UnKnownFaceListResponse {


    class Result {
        class Faces {
        }
    }




}
