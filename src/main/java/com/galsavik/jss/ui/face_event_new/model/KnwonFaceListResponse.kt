package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class KnwonFaceListResponse(
    @SerializedName("result") val result: Result
) {
    data class Result(
        @SerializedName("faces") val faces: Faces,
        @SerializedName("items") val items: List<Item>,
        @SerializedName("manual_face_galleries") val manualFaceGalleries: ManualFaceGalleries
    ) {
        /**
         * Gson binds only these exact keys. Any other key under "faces" is dropped, and a missing
         * key leaves its field null even though the Kotlin type is non-null.
         */
        data class Faces(
            @SerializedName("100-bgCf3JrmOv3YrpuiSsHb") val bgFace: FaceEntry,
            @SerializedName("100-e84XdZIaBvMT476Zq4fB") val knownFace: KnownFace,
            @SerializedName("100-MGHRn5VCvKuYCtfZ85UB") val mgFace: FaceProfile,
            @SerializedName("100-UX5eC74vZ2mLs9KzGyAB") val knownFace2: KnownFace2,
            @SerializedName("100-uzzL9QvGTBtheQBveGyY") val knownFace3: KnownFace3,
            @SerializedName("100-XbfuMKoUu3nDDljf2Klc") val knownFace4: KnownFace4,
            @SerializedName("100-Z33dJkXYsM0fxB3LdQ2u") val knownFaceRecord: KnownFaceRecord
        )

    }
}
