package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse(
) {
    class Result {

        class ManualFaceGalleries
    }
}
