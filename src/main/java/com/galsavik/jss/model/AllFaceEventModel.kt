/*
 * Wraps a FaceResult under the JSON key result and extends the shared Response type.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class AllFaceEventModel (
        @SerializedName("result") var result: FaceResult) : Response()
