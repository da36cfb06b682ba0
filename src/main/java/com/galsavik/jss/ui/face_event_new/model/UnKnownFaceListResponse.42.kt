/*
 * Declares three empty, nested response classes, each marked @Keep so code shrinking leaves them
 * in place.
 */
package com.galsavik.jss.ui.face_event_new.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UnKnownFaceListResponse {

    @Keep
    class Result {

        @Keep
        class Faces {
            @Keep
        }

    }
}
