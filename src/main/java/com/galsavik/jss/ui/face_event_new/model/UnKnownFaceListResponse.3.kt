/*
 * Describes the Gson shape of a response whose faces arrive as a JSON object with fixed keys
 * rather than as an array. Gson matches each listed key to a typed field through SerializedName
 * and ignores keys that are not listed. If a listed key is missing, its field stays null even
 * though the Kotlin type is non-null. This happens because Gson creates classes that have no
 * no-arg constructor without running their constructor, so Kotlin's null checks never run.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * This outer class holds no state. Its nested classes are not marked inner, so Result and Faces
 * can be created and deserialized without an instance of it.
 */
class UnKnownFaceListResponse {

/**
 * Result has no fields of its own and only groups Faces. Gson fills the private Faces properties
 * through reflection, so their private visibility does not stop them from being set during
 * parsing.
 */
class Result{
    // Each face entry is stored under its own generated key in the response
    data class Faces (
        @SerializedName("801-aRGqSu3mLwn57mQ7UgVi")
        private val faceEntry01: FaceEntry01,
        @SerializedName("801-AkpdGSL3YUEjIDiR52p5")
        private val faceEntry02: FaceEntry02,
        @SerializedName("801-1As1OYqFj6jpYVfTuBtZ")
        private val faceEntry03 : FaceEntry03,
        @SerializedName("801-b8cBleLDOlPghWO3HwXe")
        private val faceEntry04 : FaceEntry04,
        @SerializedName("801-bQbqgLSTJPKwp86rkuN4")
        private val faceEntry05 : FaceEntry05,
        @SerializedName("801-cNX8YKGq0hqWGDbJZCiT")
        private val faceEntry06 : FaceEntry06,
        @SerializedName("801-cNibAjLgTKJEsvN1eHAV")
        private val faceEntry07 : FaceEntry07,
        @SerializedName("801-9CP3ZJzO4rszAqVOUTPh")
        private val faceEntry08 : FaceEntry08,
        @SerializedName("801-DRLIJHjoRZ6bQpzdCqBB")
        private val faceEntry09 : FaceEntry09,
        @SerializedName("801-E9YJQU3xbFJesLqtri3a")
        private val faceEntry10 : FaceEntry10,
        @SerializedName("801-eOkhN12nFTWOFDrVGY8m")
        private val faceEntry11 : FaceEntry11,
        @SerializedName("801-FGxyVzcvEU1d2I2JTsYc")
        private val faceEntry12 : FaceEntry12,
        @SerializedName("801-fN4wkrORjmQ9q66r8MZU")
        private val faceEntry13 : FaceEntry13,
        @SerializedName("801-fOu89vG1CKTrdueUoPmJ")
        private val faceEntry14 : FaceEntry14,
        @SerializedName("801-FiRWFylcC8A5x9iLQa7v")
        private val faceEntry15 : FaceEntry15,
        @SerializedName("801-fvIbVC3tZ6Csn54Y787Q")
        private val faceEntry16 : FaceEntry16,
        @SerializedName("801-GHQ2OeX5T7gDo0JxroVE")
        private val faceEntry17 : FaceEntry17,
        @SerializedName("801-GZgbSeVYajFkicW8FIsH")
        private val faceEntry18 : FaceEntry18,
        @SerializedName("801-2gejvWxjJwzApZKG3zOD")
        private val faceEntry19 : FaceEntry19,
        @SerializedName("801-gzDrjM97xlgZHv5RZBhk")
        private val faceEntry20 : FaceEntry20,
        @SerializedName("801-H2LrzX7dtG2SRTNXZpZq")
        private val faceEntry21 : FaceEntry21,
        @SerializedName("801-H45aG36n3Igfo62kzSyQ")
        private val faceEntry22 : FaceEntry22,
        @SerializedName("801-hcxmCdkfrwyiKCzyMnrr")
        private val faceEntry23 : FaceEntry23,
        @SerializedName("801-0I1FSBva6LFptl5rcume")
        private val faceEntry24 : FaceEntry24,
        @SerializedName("801-id6Up3Ut2AnRw6iMXE9H")
        private val faceEntry25 : FaceEntry25,
        @SerializedName("801-iolM0Qr5d6G4a719osiN")
        private val faceEntry26 : FaceEntry26,
        @SerializedName("801-3JHVw40gtWztrIErvnKq")
        private val faceEntry27 : FaceEntry27,)
}
}
