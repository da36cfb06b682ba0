/*
 * Holds a FacerecognationItem that Gson fills from the JSON "face_recognition" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraServiceDetails  (
    @SerializedName("face_recognition")
    var face_recognition: FacerecognationItem
)
