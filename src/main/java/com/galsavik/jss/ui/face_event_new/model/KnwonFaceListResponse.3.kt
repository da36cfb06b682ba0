package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes declare no fields and only group the nested types. Those types are not
 * inner, so they need no outer instance.
 */
class KnwonFaceListResponse {


    class Result {

        class Faces {


        }
    }
}
