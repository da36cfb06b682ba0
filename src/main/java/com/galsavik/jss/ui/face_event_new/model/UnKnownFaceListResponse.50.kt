package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// The FaceGalleryEntry8 data type and its nested photo, thumbnail and original-image types.
class UnKnownFaceListResponse(

)
{

    /**
     * Result and Faces declare no fields and only group the nested types.
     */
    class Result {
        class Faces {


        }
    }
}
