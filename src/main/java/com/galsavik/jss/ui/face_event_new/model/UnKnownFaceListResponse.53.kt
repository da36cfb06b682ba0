/*
 * Declares nested classes with no members: Faces inside Result inside the outer response class.
 */
package com.galsavik.jss.ui.face_event_new.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {

    class Result {

        class Faces {

            @Keep
        }
    }
}
