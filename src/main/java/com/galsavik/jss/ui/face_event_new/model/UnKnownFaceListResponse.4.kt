/*
 * Describes for Gson the shape of a response whose "faces" object holds face entries under string
 * keys, in two forms: an open map in Result and a fixed set of fields in Faces. Gson fills these
 * classes by reflection, so the property types and the names in @SerializedName decide which JSON
 * members are read and into what types.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no state of its own and only scopes the nested types, which are referred to as
 * UnKnownFaceListResponse.Result and UnKnownFaceListResponse.Faces.
 */
class UnKnownFaceListResponse {

    /**
     * Reads the "faces" object into a map keyed by each member name, so any number of entries
     * parse. An empty object gives an empty map. Every value is parsed as FaceEntry01 whatever its
     * key, so each entry must fit that one type.
     */
    data class Result(
        @SerializedName("faces")
        val faces: Map<String, FaceEntry01>
    ) {
        /**
         * Binds the faces object field by field: each property reads exactly one fixed key into
         * its own entry type, FaceEntry01 to FaceEntry03 and then FaceEntry10 to FaceEntry33, 27
         * properties in all. Keys not listed here are not read into this class.
         */
        data class Faces(
            @SerializedName("801-aRGqSu3mLwn57mQ7UgVi")
            val faceEntry01: FaceEntry01,
            @SerializedName("801-AkpdGSL3YUEjIDiR52p5")
            val faceEntry02: FaceEntry02,
            @SerializedName("801-1As1OYqFj6jpYVfTuBtZ")
            val faceEntry03: FaceEntry03,
            @SerializedName("801-E9YJQU3xbFJesLqtri3a")
            val faceEntry10: FaceEntry10,
            @SerializedName("801-eOkhN12nFTWOFDrVGY8m")
            val faceEntry11: FaceEntry11,
            @SerializedName("801-FGxyVzcvEU1d2I2JTsYc")
            val faceEntry12: FaceEntry12,
            @SerializedName("801-fN4wkrORjmQ9q66r8MZU")
            val faceEntry13: FaceEntry13,
            @SerializedName("801-fOu89vG1CKTrdueUoPmJ")
            val faceEntry14: FaceEntry14,
            @SerializedName("801-FiRWFylcC8A5x9iLQa7v")
            val faceEntry15: FaceEntry15,
            @SerializedName("801-fvIbVC3tZ6Csn54Y787Q")
            val faceEntry16: FaceEntry16,
            @SerializedName("801-GHQ2OeX5T7gDo0JxroVE")
            val faceEntry17: FaceEntry17,
            @SerializedName("801-GZgbSeVYajFkicW8FIsH")
            val faceEntry18: FaceEntry18,
            @SerializedName("801-2gejvWxjJwzApZKG3zOD")
            val faceEntry19: FaceEntry19,
            @SerializedName("801-gzDrjM97xlgZHv5RZBhk")
            val faceEntry20: FaceEntry20,
            @SerializedName("801-H2LrzX7dtG2SRTNXZpZq")
            val faceEntry21: FaceEntry21,
            @SerializedName("801-H45aG36n3Igfo62kzSyQ")
            val faceEntry22: FaceEntry22,
            @SerializedName("801-hcxmCdkfrwyiKCzyMnrr")
            val faceEntry23: FaceEntry23,
            @SerializedName("801-0I1FSBva6LFptl5rcume")
            val faceEntry24: FaceEntry24,
            @SerializedName("801-id6Up3Ut2AnRw6iMXE9H")
            val faceEntry25: FaceEntry25,
            @SerializedName("801-iolM0Qr5d6G4a719osiN")
            val faceEntry26: FaceEntry26,
            @SerializedName("801-J1zhrdirMtyLoFZRKEps")
            val faceEntry27: FaceEntry27,
            @SerializedName("801-3JHVw40gtWztrIErvnKq")
            val faceEntry28: FaceEntry28,
            @SerializedName("801-jIL6fMbIp9m8FQOTTmHc")
            val faceEntry29: FaceEntry29,
            @SerializedName("801-jLrIdO7zfZzjwMEc9oNv")
            val faceEntry30: FaceEntry30,
            @SerializedName("801-jSMkGlWLmxiTPkLltEWI")
            val faceEntry31: FaceEntry31,
            @SerializedName("801-9KgR2e850JaVU4e7EYGO")
            val faceEntry32: FaceEntry32,
            @SerializedName("801-6L6TWdRU99vVX0ViQzMM")
            val faceEntry33: FaceEntry33
        )
    }
}
