/*
 * Models a JSON response that Gson reads by reflection, with UnKnownFaceListResponse, Result and
 * Faces nested inside one another to follow the layers of the payload. Only Faces carries data: it
 * has 27 nullable slots, and Gson fills each one from the JSON member whose name equals that
 * slot's SerializedName value. Gson sets fields directly, so the Kotlin non-null checks are not
 * applied and a member missing from the JSON stays null. For that reason every slot is declared
 * nullable. The hand-written toString builds a text form of a Faces for logging or debugging.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields or methods itself and serves as a namespace around Result and Faces. Both are
 * plain nested classes, not inner ones, so a Faces can be built or deserialized without any
 * UnKnownFaceListResponse instance.
 */
class UnKnownFaceListResponse {
    /**
     * Adds a second level of namespacing, so the data type is reached as
     * UnKnownFaceListResponse.Result.Faces. Like the outer class, it declares nothing of its own.
     */
    class Result {
        /**
         * Each slot is bound to its JSON member only through the SerializedName string, and the
         * match is exact and case-sensitive. A property can be renamed freely, but editing an
         * annotation value without changing the server payload makes that slot silently stay null.
         * For example, a JSON object that contains only the member named for faceEntry05 gives a
         * Faces with faceEntry05 set and the other 26 slots null. Because all 27 are
         * primary-constructor properties of a data class, the generated equals and hashCode
         * compare every slot. Two Faces are equal only when all 27 values match, and nulls match
         * each other. The properties are private, so outside code cannot read them through
         * getters.
         */
        data class Faces(
            @SerializedName("801-aRGqSu3mLwn57mQ7UgVi")
            private val faceEntry01: FaceItem01?,
            @SerializedName("801-AkpdGSL3YUEjIDiR52p5")
            private val faceEntry02: FaceGalleryItem?,
            @SerializedName("801-1As1OYqFj6jpYVfTuBtZ")
            private val faceEntry03: Face?,
            @SerializedName("801-b8cBleLDOlPghWO3HwXe")
            private val faceEntry04: FaceItem04?,
            @SerializedName("801-bQbqgLSTJPKwp86rkuN4")
            private val faceEntry05: FaceItem05?,
            @SerializedName("801-cNX8YKGq0hqWGDbJZCiT")
            private val faceEntry06: FaceEntry?,
            @SerializedName("801-cNibAjLgTKJEsvN1eHAV")
            private val faceEntry07: FaceGalleryEntry?,
            @SerializedName("801-9CP3ZJzO4rszAqVOUTPh")
            private val faceEntry08: FaceItem08?,
            @SerializedName("801-DRLIJHjoRZ6bQpzdCqBB")
            private val faceEntry09: FaceItem09?,
            @SerializedName("801-E9YJQU3xbFJesLqtri3a")
            private val faceEntry10: FaceEntry2?,
            @SerializedName("801-eOkhN12nFTWOFDrVGY8m")
            private val faceEntry11: FaceGalleryEntry2?,
            @SerializedName("801-FGxyVzcvEU1d2I2JTsYc")
            private val faceEntry12: FaceItem12?,
            @SerializedName("801-fN4wkrORjmQ9q66r8MZU")
            private val faceEntry13: FaceGalleryItem2?,
            @SerializedName("801-fOu89vG1CKTrdueUoPmJ")
            private val faceEntry14: FaceItem14?,
            @SerializedName("801-FiRWFylcC8A5x9iLQa7v")
            private val faceEntry15: FaceItem15?,
            @SerializedName("801-fvIbVC3tZ6Csn54Y787Q")
            private val faceEntry16: FaceEntry3?,
            @SerializedName("801-GHQ2OeX5T7gDo0JxroVE")
            private val faceEntry17: Face2?,
            @SerializedName("801-GZgbSeVYajFkicW8FIsH")
            private val faceEntry18: FaceItem18?,
            @SerializedName("801-2gejvWxjJwzApZKG3zOD")
            private val faceEntry19: FaceGalleryEntry3?,
            @SerializedName("801-gzDrjM97xlgZHv5RZBhk")
            private val faceEntry20: FaceItem20?,
            @SerializedName("801-H2LrzX7dtG2SRTNXZpZq")
            private val faceEntry21: FaceItem21?,
            @SerializedName("801-H45aG36n3Igfo62kzSyQ")
            private val faceEntry22: FaceItem22?,
            @SerializedName("801-hcxmCdkfrwyiKCzyMnrr")
            private val faceEntry23: FaceEntry4?,
            @SerializedName("801-0I1FSBva6LFptl5rcume")
            private val faceEntry24: FaceItem24?,
            @SerializedName("801-id6Up3Ut2AnRw6iMXE9H")
            private val faceEntry25: FaceItem25?,
            @SerializedName("801-iolM0Qr5d6G4a719osiN")
            private val faceEntry26: FaceGalleryEntry4?,
            @SerializedName("801-3JHVw40gtWztrIErvnKq")
            private val faceEntry27: FaceGalleryItem3?
        ) {
            // Overriding toString replaces the version a data class would generate, so what is
            // printed is decided only by the literals and templates below. The labels are typed by
            // hand and are not taken from the annotations, so changing an annotation or a property
            // name does not update the matching label. Each $ template calls the interpolated
            // value's own toString, and a null slot prints as the word null.
            override fun toString(): String {
                // The output starts with "Faces(" and is built from one label=value segment per
                // line. Every segment except the last ends with a comma and a space, and the last
                // one closes the parenthesis instead.
                return "Faces(" +
                        "aRGqSu3mLwn57mQ7UgVi=$faceEntry01, " +
                        "akpdGSL3YUEjIDiR52p5=$faceEntry02, " +
                        "as1OYqFj6jpYVfTuBtZ=$faceEntry03, " +
                        "b8cBleLDOlPghWO3HwXe=$faceEntry04, " +
                        "bQbqgLSTJPKwp86rkuN4=$faceEntry05, " +
                        "cNX8YKGq0hqWGDbJZCiT=$faceEntry06, " +
                        "cNibAjLgTKJEsvN1eHAV=$faceEntry07, " +
                        "cP3ZJzO4rszAqVOUTPh=$faceEntry08, " +
                        "dRLIJHjoRZ6bQpzdCqBB=$faceEntry09, " +
                        "e9YJQU3xbFJesLqtri3a=$faceEntry10, " +
                        "eOkhN12nFTWOFDrVGY8m=$faceEntry11, " +
                        "fGxyVzcvEU1d2I2JTsYc=$faceEntry12, " +
                        "fN4wkrORjmQ9q66r8MZU=$faceEntry13, " +
                        "fOu89vG1CKTrdueUoPmJ=$faceEntry14, " +
                        "fiRWFylcC8A5x9iLQa7v=$faceEntry15, " +
                        "fvIbVC3tZ6Csn54Y787Q=$faceEntry16, " +
                        "gHQ2OeX5T7gDo0JxroVE=$faceEntry17, " +
                        "gZgbSeVYajFkicW8FIsH=$faceEntry18, " +
                        "gejvWxjJwzApZKG3zOD=$faceEntry19, " +
                        "gzDrjM97xlgZHv5RZBhk=$faceEntry20, " +
                        "h2LrzX7dtG2SRTNXZpZq=$faceEntry21, " +
                        "h45aG36n3Igfo62kzSyQ=$faceEntry22, " +
                        "hcxmCdkfrwyiKCzyMnrr=$faceEntry23, " +
                        "i1FSBva6LFptl5rcume=$faceEntry24, " +
                        "id6Up3Ut2AnRw6iMXE9H=$faceEntry25, " +
                        "iolM0Qr5d6G4a719osiN=$faceEntry26, " +
                        "j1zhrdirMtyLoFZRKEps=$faceEntry28, " +
                        "jHVw40gtWztrIErvnKq=$faceEntry27, " +
                        "jIL6fMbIp9m8FQOTTmHc=$faceEntry29, " +
                        "jLrIdO7zfZzjwMEc9oNv=$faceEntry30, " +
                        "jSMkGlWLmxiTPkLltEWI=$faceEntry31, " +
                        "kgR2e850JaVU4e7EYGO=$faceEntry32, " +
                        "l6TWdRU99vVX0ViQzMM=$faceEntry33, " +
                        "ln9rHUscT2G5ir1eBrg4=$faceEntry34, " +
                        "ly1XfdjZ4dVO61Na9yVz=$faceEntry35, " +
                        "nOsKUx9WkR2KgkaLU5iX=$faceEntry36, " +
                        "nSTd1KpJbKBrpPDcHdx8=$faceEntry37, " +
                        "nl7095Vewwd0hMdoxUzq=$faceEntry38, " +
                        "nrkkEH1DUnSj69hK0vv=$faceEntry39, " +
                        "nsNGiKc06wcBBVBiSjEe=$faceEntry40, " +
                        "nuCyuBLFW6zmxtZm4wJ5=$faceEntry41, " +
                        "nyX5kY8YYN69xbePob5D=$faceEntry42, " +
                        "oDovOOiuBx7pUmITLVDG=$faceEntry43, " +
                        "oErWdWYSdjKiFV82wjp1=$faceEntry44, " +
                        "on6CrYjH64kGZuo3CPit=$faceEntry45, " +
                        "pNj1jnx93wzvrlwLbSiS=$faceEntry46, " +
                        "pXP1ZaRp0Gk7v4CMpnyK=$faceEntry47, " +
                        "q4hOICwECeQg9hdtfa8C=$faceEntry48, " +
                        "qvsns5LEzM15CxKVww=$faceEntry49, " +
                        "r3jQ5HSLGOuYYRBTgERm=$faceEntry50, " +
                        "r5mbbphqaK8E8stv9cKc=$faceEntry51, " +
                        "rKTVoqwUugpv533erkd2=$faceEntry52, " +
                        "s7Pg6slY4Onafcmknpnf=$faceEntry53, " +
                        "sH5e9FMlvAiwJfJQhj4Z=$faceEntry54, " +
                        "sHCSwSW1yR0MOV2MunMF=$faceEntry55, " +
                        "t1Syndv3GjPXgd716Lkm=$faceEntry56, " +
                        "t5VqeWtBFxUBHcr1By5=$faceEntry57, " +
                        "taAJcAd9rLaIlbrF5la=$faceEntry58, " +
                        "taI8RkHtgrgOvCMFIa7=$faceEntry59, " +
                        "tbw33Ps1VEr91cAPC5E6=$faceEntry60, " +
                        "tkoy526PUzBcj1fkauvH=$faceEntry61, " +
                        "tolUqKgwl3otdqJQmCBa=$faceEntry62, " +
                        "uD79LFNNgjo9omPfCwv=$faceEntry63, " +
                        "uDDSkNF4q7RZdc8bOYx0=$faceEntry64, " +
                        "uJ60vYlM1NKklj7ZjxIQ=$faceEntry65, " +
                        "uJhkIfl5AvvjQMeqUNpK=$faceEntry66, " +
                        "uPRiEfSY8XoWzL2HI95a=$faceEntry67, " +
                        "uqEi35FcoApUhCjfHYZ=$faceEntry68, " +
                        "vLBvC9sASuzKGES6mPZ=$faceEntry69, " +
                        "vnsXqiFKMMrmISXmg3J5=$faceEntry70, " +
                        "wCL4nRI9C6m6AIUdEqzY=$faceEntry71, " +
                        "wWsHHp9ioxUfU4ZlEM2B=$faceEntry72, " +
                        "wi4A7GuFD7DR7ESvqIO=$faceEntry73, " +
                        "x0lG52RAp0HROHdYxodd=$faceEntry74, " +
                        "x8SNtcSmYjDHZ9cQ82ei=$faceEntry75, " +
                        "x8lSwQDYDkuRyFjuq1ff=$faceEntry76, " +
                        "xWCg7SIRevntglJYj0tW=$faceEntry77, " +
                        "xYgiGH1s9EVumERBw0Vb=$faceEntry78, " +
                        "xzTzWjZ2LQPfnMIDcV9v=$faceEntry79, " +
                        "yBk3LkNx4Js0Y0uxMyjj=$faceEntry80, " +
                        "yPwJPPuZIs5VBm92pB0P=$faceEntry81, " +
                        "yRpKpuY8uvswpwm5CUc6=$faceEntry82, " +
                        "yhy2MHRgirlkAqEbHDFY=$faceEntry83, " +
                        "zLbg0fsgKwL6i1k7HIDv=$faceEntry84, " +
                        "zM00S5OyZSmGN54MDYgf=$faceEntry85, " +
                        "zaoq87U4SGUXJaiez67Y=$faceEntry86, " +
                        "zhx8X0Odsz221xyhgyLl=$faceEntry87)"
            }
        }
    }
}
