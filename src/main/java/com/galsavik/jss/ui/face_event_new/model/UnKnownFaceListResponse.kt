package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this class by reflection. Because the constructor has no defaults, Gson builds the
 * object without calling it, so Kotlin's null checks never run. If "result" is missing or JSON
 * null, the field still holds null despite its non-null type, and the failure shows up only when a
 * caller reads it.
 */
data class UnKnownFaceListResponse(
    @SerializedName("result")
    val result: Result
) {
    /**
     * The constructor-bypass rule applies here too. A missing "faces", "items" or
     * "manual_face_galleries" key leaves that field null despite its type. An empty JSON array
     * gives an empty list rather than null. Every element of "items" must parse as an Item, or the
     * whole response fails.
     */
    data class Result(
        @SerializedName("faces")
        val faces: Faces,
        @SerializedName("items")
        val items: List<Item>,
        @SerializedName("manual_face_galleries")
        val manualFaceGalleries: ManualFaceGalleries
    ) {
        /**
         * With no declared fields, this type keeps nothing from "manual_face_galleries". Any
         * members of that object are skipped, but the value must still be a JSON object or JSON
         * null. An array or string there fails the whole parse with a syntax error.
         */
        class ManualFaceGalleries

        // One field per face key of the response object.
        data class Faces(
            @SerializedName("801-aRGqSu3mLwn57mQ7UgVi")
            val faceEntry01: FaceEntry01? = null,
            @SerializedName("801-AkpdGSL3YUEjIDiR52p5")
            val faceEntry02: FaceEntry02? = null,
            @SerializedName("801-1As1OYqFj6jpYVfTuBtZ")
            val faceEntry03: FaceEntry03? = null,
            @SerializedName("801-b8cBleLDOlPghWO3HwXe")
            val faceEntry04: FaceEntry04? = null,
            @SerializedName("801-bQbqgLSTJPKwp86rkuN4")
            val faceEntry05: FaceEntry05? = null,
            @SerializedName("801-cNX8YKGq0hqWGDbJZCiT")
            val faceEntry06: FaceEntry06? = null,
            @SerializedName("801-cNibAjLgTKJEsvN1eHAV")
            val faceEntry07: FaceEntry07? = null,
            @SerializedName("801-9CP3ZJzO4rszAqVOUTPh")
            val faceEntry08: FaceEntry08? = null,
            @SerializedName("801-DRLIJHjoRZ6bQpzdCqBB")
            val faceEntry09: FaceEntry09? = null,
            @SerializedName("801-E9YJQU3xbFJesLqtri3a")
            val faceEntry10: FaceEntry10? = null,
            @SerializedName("801-eOkhN12nFTWOFDrVGY8m")
            val faceEntry11: FaceEntry11? = null,
            @SerializedName("801-FGxyVzcvEU1d2I2JTsYc")
            val faceEntry12: FaceEntry12? = null,
            @SerializedName("801-fN4wkrORjmQ9q66r8MZU")
            val faceEntry13: FaceEntry13? = null,
            @SerializedName("801-fOu89vG1CKTrdueUoPmJ")
            val faceEntry14: FaceEntry14? = null,
            @SerializedName("801-FiRWFylcC8A5x9iLQa7v")
            val faceEntry15: FaceEntry15? = null,
            @SerializedName("801-fvIbVC3tZ6Csn54Y787Q")
            val faceEntry16: FaceEntry16? = null,
            @SerializedName("801-GHQ2OeX5T7gDo0JxroVE")
            val faceEntry17: FaceEntry17? = null,
            @SerializedName("801-GZgbSeVYajFkicW8FIsH")
            val faceEntry18: FaceEntry18? = null,
            @SerializedName("801-2gejvWxjJwzApZKG3zOD")
            val faceEntry19: FaceEntry19? = null,
            @SerializedName("801-gzDrjM97xlgZHv5RZBhk")
            val faceEntry20: FaceEntry20? = null,
            @SerializedName("801-H2LrzX7dtG2SRTNXZpZq")
            val faceEntry21: FaceEntry21? = null,
            @SerializedName("801-H45aG36n3Igfo62kzSyQ")
            val faceEntry22: FaceEntry22? = null,
            @SerializedName("801-hcxmCdkfrwyiKCzyMnrr")
            val faceEntry23: FaceEntry23? = null,
            @SerializedName("801-0I1FSBva6LFptl5rcume")
            val faceEntry24: FaceEntry24? = null,
            @SerializedName("801-id6Up3Ut2AnRw6iMXE9H")
            val faceEntry25: FaceEntry25? = null,
            @SerializedName("801-iolM0Qr5d6G4a719osiN")
            val faceEntry26: FaceEntry26? = null,
            @SerializedName("801-J1zhrdirMtyLoFZRKEps")
            val faceEntry27: FaceEntry27? = null,
            @SerializedName("801-3JHVw40gtWztrIErvnKq")
            val faceEntry28: FaceEntry28? = null,
            @SerializedName("801-jIL6fMbIp9m8FQOTTmHc")
            val faceEntry29: FaceEntry29? = null,
            @SerializedName("801-jLrIdO7zfZzjwMEc9oNv")
            val faceEntry30: FaceEntry30? = null,
            @SerializedName("801-jSMkGlWLmxiTPkLltEWI")
            val faceEntry31: FaceEntry31? = null,
            @SerializedName("801-9KgR2e850JaVU4e7EYGO")
            val faceEntry32: FaceEntry32? = null,
            @SerializedName("801-6L6TWdRU99vVX0ViQzMM")
            val faceEntry33: FaceEntry33? = null,
            @SerializedName("801-ln9rHUscT2G5ir1eBrg4")
            val faceEntry34: FaceEntry34? = null,
            @SerializedName("801-Ly1XfdjZ4dVO61Na9yVz")
            val faceEntry35: FaceEntry35? = null,
            @SerializedName("801-NOsKUx9WkR2KgkaLU5iX")
            val faceEntry36: FaceEntry36? = null,
            @SerializedName("801-nSTd1KpJbKBrpPDcHdx8")
            val faceEntry37: FaceEntry37? = null,
            @SerializedName("801-Nl7095Vewwd0hMdoxUzq")
            val faceEntry38: FaceEntry38? = null,
            @SerializedName("801-8NrkkEH1DUnSj69hK0vv")
            val faceEntry39: FaceEntry39? = null,
            @SerializedName("801-NsNGiKc06wcBBVBiSjEe")
            val faceEntry40: FaceEntry40? = null,
            @SerializedName("801-nuCyuBLFW6zmxtZm4wJ5")
            val faceEntry41: FaceEntry41? = null,
            @SerializedName("801-nyX5kY8YYN69xbePob5D")
            val faceEntry42: FaceEntry42? = null,
            @SerializedName("801-ODovOOiuBx7pUmITLVDG")
            val faceEntry43: FaceEntry43? = null,
            @SerializedName("801-OErWdWYSdjKiFV82wjp1")
            val faceEntry44: FaceEntry44? = null,
            @SerializedName("801-On6CrYjH64kGZuo3CPit")
            val faceEntry45: FaceEntry45? = null,
            @SerializedName("801-pNj1jnx93wzvrlwLbSiS")
            val faceEntry46: FaceEntry46? = null,
            @SerializedName("801-pXP1ZaRp0Gk7v4CMpnyK")
            val faceEntry47: FaceEntry47? = null,
            @SerializedName("801-q4hOICwECeQg9hdtfa8C")
            val faceEntry48: FaceEntry48? = null,
            @SerializedName("801-04Qvsns5LEzM15CxKVww")
            val faceEntry49: FaceEntry49? = null,
            @SerializedName("801-r3jQ5HSLGOuYYRBTgERm")
            val faceEntry50: FaceEntry50? = null,
            @SerializedName("801-R5mbbphqaK8E8stv9cKc")
            val faceEntry51: FaceEntry51? = null,
            @SerializedName("801-rKTVoqwUugpv533erkd2")
            val faceEntry52: FaceEntry52? = null,
            @SerializedName("801-S7Pg6slY4Onafcmknpnf")
            val faceEntry53: FaceEntry53? = null,
            @SerializedName("801-sH5e9FMlvAiwJfJQhj4Z")
            val faceEntry54: FaceEntry54? = null,
            @SerializedName("801-sHCSwSW1yR0MOV2MunMF")
            val faceEntry55: FaceEntry55? = null,
            @SerializedName("801-t1Syndv3GjPXgd716Lkm")
            val faceEntry56: FaceEntry56? = null,
            @SerializedName("801-2t5VqeWtBFxUBHcr1By5")
            val faceEntry57: FaceEntry57? = null,
            @SerializedName("801-8taAJcAd9rLaIlbrF5la")
            val faceEntry58: FaceEntry58? = null,
            @SerializedName("801-1TaI8RkHtgrgOvCMFIa7")
            val faceEntry59: FaceEntry59? = null,
            @SerializedName("801-tbw33Ps1VEr91cAPC5E6")
            val faceEntry60: FaceEntry60? = null,
            @SerializedName("801-Tkoy526PUzBcj1fkauvH")
            val faceEntry61: FaceEntry61? = null,
            @SerializedName("801-TolUqKgwl3otdqJQmCBa")
            val faceEntry62: FaceEntry62? = null,
            @SerializedName("801-5UD79LFNNgjo9omPfCwv")
            val faceEntry63: FaceEntry63? = null,
            @SerializedName("801-UDDSkNF4q7RZdc8bOYx0")
            val faceEntry64: FaceEntry64? = null,
            @SerializedName("801-UJ60vYlM1NKklj7ZjxIQ")
            val faceEntry65: FaceEntry65? = null,
            @SerializedName("801-UJhkIfl5AvvjQMeqUNpK")
            val faceEntry66: FaceEntry66? = null,
            @SerializedName("801-UPRiEfSY8XoWzL2HI95a")
            val faceEntry67: FaceEntry67? = null,
            @SerializedName("801-8UqEi35FcoApUhCjfHYZ")
            val faceEntry68: FaceEntry68? = null,
            @SerializedName("801-4VLBvC9sASuzKGES6mPZ")
            val faceEntry69: FaceEntry69? = null,
            @SerializedName("801-vnsXqiFKMMrmISXmg3J5")
            val faceEntry70: FaceEntry70? = null,
            @SerializedName("801-WCL4nRI9C6m6AIUdEqzY")
            val faceEntry71: FaceEntry71? = null,
            @SerializedName("801-WWsHHp9ioxUfU4ZlEM2B")
            val faceEntry72: FaceEntry72? = null,
            @SerializedName("801-1wi4A7GuFD7DR7ESvqIO")
            val faceEntry73: FaceEntry73? = null,
            @SerializedName("801-x0lG52RAp0HROHdYxodd")
            val faceEntry74: FaceEntry74? = null,
            @SerializedName("801-X8SNtcSmYjDHZ9cQ82ei")
            val faceEntry75: FaceEntry75? = null,
            @SerializedName("801-X8lSwQDYDkuRyFjuq1ff")
            val faceEntry76: FaceEntry76? = null,
            @SerializedName("801-XWCg7SIRevntglJYj0tW")
            val faceEntry77: FaceEntry77? = null,
            @SerializedName("801-XYgiGH1s9EVumERBw0Vb")
            val faceEntry78: FaceEntry78? = null,
            @SerializedName("801-xzTzWjZ2LQPfnMIDcV9v")
            val faceEntry79: FaceEntry79? = null,
            @SerializedName("801-YBk3LkNx4Js0Y0uxMyjj")
            val faceEntry80: FaceEntry80? = null,
            @SerializedName("801-yPwJPPuZIs5VBm92pB0P")
            val faceEntry81: FaceEntry81? = null,
            @SerializedName("801-YRpKpuY8uvswpwm5CUc6")
            val faceEntry82: FaceEntry82? = null,
            @SerializedName("801-yhy2MHRgirlkAqEbHDFY")
            val faceEntry83: FaceEntry83? = null,
            @SerializedName("801-ZLbg0fsgKwL6i1k7HIDv")
            val faceEntry84: FaceEntry84? = null,
            @SerializedName("801-ZM00S5OyZSmGN54MDYgf")
            val faceEntry85: FaceEntry85? = null,
            @SerializedName("801-zaoq87U4SGUXJaiez67Y")
            val faceEntry86: FaceEntry86? = null,
            @SerializedName("801-zhx8X0Odsz221xyhgyLl")
            val faceEntry87: FaceEntry87? = null
        )
    }
}
