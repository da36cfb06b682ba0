package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// The Faces holder keeps its face entries and computes a combined hash over them. The members
// below are used by the hash but declared elsewhere in Faces:
// private val entry25: FaceEntry25
// private val entry27: FaceEntry27
// private val entry28: FaceGroup28
// private val entry29: FaceGroup29
// private val entry30: FaceGroup30
// private val entry31: FaceGroup31
// private val entry32: FaceGroup32
// private val entry33: FaceGroup33
// private val entry34: FaceGroup34
// private val entry35: FaceGroup35
// private val entry36: FaceGroup36
// private val entry37: FaceGroup37
// private val entry38: FaceGroup38
// private val entry39: FaceGroup39
// private val entry40: FaceGroup40
// private val entry41: FaceGroup41
// private val entry42: FaceGroup42
// private val entry43: FaceGroup43
// private val entry44: FaceGroup44
// private val entry45: FaceGroup45
// private val entry46: FaceGroup46
// private val entry47: FaceGroup47
// private val entry48: FaceGroup48
// private val entry49: FaceGroup49
// private val entry50: FaceGroup50
// private val entry51: FaceGroup51
// private val entry52: FaceGroup52
// private val entry53: FaceGroup53
// private val entry54: FaceGroup54
// private val entry55: FaceGroup55
// private val entry56: FaceGroup56
// private val entry57: FaceGroup57
// private val entry58: FaceGroup58
// private val entry59: FaceGroup59
// private val entry60: FaceGroup60
// private val entry61: FaceGroup61
// private val entry62: FaceGroup62
// private val entry63: FaceGroup63
// private val entry64: FaceGroup64
// private val entry65: FaceGroup65
// private val entry66: FaceGroup66
// private val entry67: FaceGroup67
// private val entry68: FaceGroup68
// private val entry69: FaceGroup69
// private val entry70: FaceGroup70
// private val entry71: FaceGroup71
// private val entry72: FaceGroup72
// private val entry73: FaceGroup73
// private val entry74: FaceGroup74
// private val entry75: FaceGroup75
// private val entry76: FaceGroup76
// private val entry77: FaceGroup77
// private val entry78: FaceGroup78
// private val entry79: FaceGroup79
// private val entry80: FaceGroup80
// private val entry81: FaceGroup81
// private val entry82: FaceGroup82
// private val entry83: FaceGroup83
// private val entry84: FaceGroup84
// private val entry85: FaceGroup85
class UnKnownFaceListResponse {

    class Result {

        /**
         * Gson maps each property through its SerializedName key, so renaming a Kotlin property
         * leaves the JSON mapping unchanged, but editing an annotation string changes which JSON
         * key fills that field. As a data class, its generated equals, toString, componentN and
         * copy cover only the primary constructor parameters. The explicit hashCode below replaces
         * the generated one.
         */
        data class Faces(
            @SerializedName("801-aRGqSu3mLwn57mQ7UgVi") private val entry1: FaceEntry01,
            @SerializedName("801-AkpdGSL3YUEjIDiR52p5") private val entry2: FaceEntry02,
            @SerializedName("801-1As1OYqFj6jpYVfTuBtZ") private val entry3: FaceEntry03,
            @SerializedName("801-b8cBleLDOlPghWO3HwXe") private val entry4: FaceEntry04,
            @SerializedName("801-bQbqgLSTJPKwp86rkuN4") private val entry5: FaceEntry05,
            @SerializedName("801-cNX8YKGq0hqWGDbJZCiT") private val entry6: FaceEntry06,
            @SerializedName("801-cNibAjLgTKJEsvN1eHAV") private val entry7: FaceEntry07,
            @SerializedName("801-9CP3ZJzO4rszAqVOUTPh") private val entry8: FaceEntry08,
            @SerializedName("801-DRLIJHjoRZ6bQpzdCqBB") private val entry9: FaceEntry09,
            @SerializedName("801-E9YJQU3xbFJesLqtri3a") private val entry10: FaceEntry10,
            @SerializedName("801-eOkhN12nFTWOFDrVGY8m") private val entry11: FaceEntry11,
            @SerializedName("801-FGxyVzcvEU1d2I2JTsYc") private val entry12: FaceEntry12,
            @SerializedName("801-fN4wkrORjmQ9q66r8MZU") private val entry13: FaceEntry13,
            @SerializedName("801-fOu89vG1CKTrdueUoPmJ") private val entry14: FaceEntry14,
            @SerializedName("801-FiRWFylcC8A5x9iLQa7v") private val entry15: FaceEntry15,
            @SerializedName("801-fvIbVC3tZ6Csn54Y787Q") private val entry16: FaceEntry16,
            @SerializedName("801-GHQ2OeX5T7gDo0JxroVE") private val entry17: FaceEntry17,
            @SerializedName("801-GZgbSeVYajFkicW8FIsH") private val entry18: FaceEntry18,
            @SerializedName("801-2gejvWxjJwzApZKG3zOD") private val entry19: FaceEntry19,
            @SerializedName("801-gzDrjM97xlgZHv5RZBhk") private val entry20: FaceEntry20,
            @SerializedName("801-H2LrzX7dtG2SRTNXZpZq") private val entry21: FaceEntry21,
            @SerializedName("801-H45aG36n3Igfo62kzSyQ") private val entry22: FaceEntry22,
            @SerializedName("801-hcxmCdkfrwyiKCzyMnrr") private val entry23: FaceEntry23,
            @SerializedName("801-0I1FSBva6LFptl5rcume") private val entry24: FaceEntry24,
            @SerializedName("801-iolM0Qr5d6G4a719osiN") private val entry26: FaceEntry26,
            @SerializedName("801-zaoq87U4SGUXJaiez67Y") private val entry86: FaceGroup86,
            @SerializedName("801-zhx8X0Odsz221xyhgyLl") private val entry87: FaceGroup87
        ) {
            // entry86 is private, so outside code reads it through this accessor.
            fun getEntry86(): FaceGroup86 {
                return entry86
            }

            // entry87 is private, so outside code reads it through this accessor.
            fun getEntry87(): FaceGroup87 {
                return entry87
            }

            // Folds every entry into one Int with the usual multiply-by-31 scheme: each step
            // multiplies the running value by 31 and adds the next entry's hash. For example,
            // entry hashes 2, 5 and 0 give 2, then 31*2+5 = 67, then 31*67+0 = 2077. The order of
            // the lines is part of the result, since 31*a+b and 31*b+a differ in general, so
            // moving or inserting a line changes every hash computed from it. Int arithmetic wraps
            // on overflow without throwing, so the result can be negative and is only meaningful
            // as a hash.
            override fun hashCode(): Int {
                // Every entry read here must be non-null when this runs. Gson sets fields
                // reflectively, so a key absent from the JSON can leave a non-null-typed property
                // holding null, and calling hashCode on it then throws a NullPointerException. The
                // fold starts from entry1's own hash rather than a seed constant.
                var result = entry1.hashCode()
                result = 31 * result + entry2.hashCode()
                result = 31 * result + entry3.hashCode()
                result = 31 * result + entry4.hashCode()
                result = 31 * result + entry5.hashCode()
                result = 31 * result + entry6.hashCode()
                result = 31 * result + entry7.hashCode()
                result = 31 * result + entry8.hashCode()
                result = 31 * result + entry9.hashCode()
                result = 31 * result + entry10.hashCode()
                result = 31 * result + entry11.hashCode()
                result = 31 * result + entry12.hashCode()
                result = 31 * result + entry13.hashCode()
                result = 31 * result + entry14.hashCode()
                result = 31 * result + entry15.hashCode()
                result = 31 * result + entry16.hashCode()
                result = 31 * result + entry17.hashCode()
                result = 31 * result + entry18.hashCode()
                result = 31 * result + entry19.hashCode()
                result = 31 * result + entry20.hashCode()
                result = 31 * result + entry21.hashCode()
                result = 31 * result + entry22.hashCode()
                result = 31 * result + entry23.hashCode()
                result = 31 * result + entry24.hashCode()
                // entry25 and entry27 through entry85 sit between the constructor parameters in
                // this sequence. The numeric order of the entry names fixes their position in the
                // fold, not the order in which they are declared.
                result = 31 * result + entry25.hashCode()
                result = 31 * result + entry26.hashCode()
                result = 31 * result + entry27.hashCode()
                result = 31 * result + entry28.hashCode()
                result = 31 * result + entry29.hashCode()
                result = 31 * result + entry30.hashCode()
                result = 31 * result + entry31.hashCode()
                result = 31 * result + entry32.hashCode()
                result = 31 * result + entry33.hashCode()
                result = 31 * result + entry34.hashCode()
                result = 31 * result + entry35.hashCode()
                result = 31 * result + entry36.hashCode()
                result = 31 * result + entry37.hashCode()
                result = 31 * result + entry38.hashCode()
                result = 31 * result + entry39.hashCode()
                result = 31 * result + entry40.hashCode()
                result = 31 * result + entry41.hashCode()
                result = 31 * result + entry42.hashCode()
                result = 31 * result + entry43.hashCode()
                result = 31 * result + entry44.hashCode()
                result = 31 * result + entry45.hashCode()
                result = 31 * result + entry46.hashCode()
                result = 31 * result + entry47.hashCode()
                result = 31 * result + entry48.hashCode()
                result = 31 * result + entry49.hashCode()
                result = 31 * result + entry50.hashCode()
                result = 31 * result + entry51.hashCode()
                result = 31 * result + entry52.hashCode()
                result = 31 * result + entry53.hashCode()
                result = 31 * result + entry54.hashCode()
                result = 31 * result + entry55.hashCode()
                result = 31 * result + entry56.hashCode()
                result = 31 * result + entry57.hashCode()
                result = 31 * result + entry58.hashCode()
                result = 31 * result + entry59.hashCode()
                result = 31 * result + entry60.hashCode()
                result = 31 * result + entry61.hashCode()
                result = 31 * result + entry62.hashCode()
                result = 31 * result + entry63.hashCode()
                result = 31 * result + entry64.hashCode()
                result = 31 * result + entry65.hashCode()
                result = 31 * result + entry66.hashCode()
                result = 31 * result + entry67.hashCode()
                result = 31 * result + entry68.hashCode()
                result = 31 * result + entry69.hashCode()
                result = 31 * result + entry70.hashCode()
                result = 31 * result + entry71.hashCode()
                result = 31 * result + entry72.hashCode()
                result = 31 * result + entry73.hashCode()
                result = 31 * result + entry74.hashCode()
                result = 31 * result + entry75.hashCode()
                result = 31 * result + entry76.hashCode()
                result = 31 * result + entry77.hashCode()
                result = 31 * result + entry78.hashCode()
                result = 31 * result + entry79.hashCode()
                result = 31 * result + entry80.hashCode()
                result = 31 * result + entry81.hashCode()
                result = 31 * result + entry82.hashCode()
                result = 31 * result + entry83.hashCode()
                result = 31 * result + entry84.hashCode()
                result = 31 * result + entry85.hashCode()
                // entry86 and entry87 are folded last, matching their place at the end of the
                // numbered sequence. A new entry appended after them shifts no earlier term but
                // does change the final value.
                result = 31 * result + entry86.hashCode()
                result = 31 * result + entry87.hashCode()
                return result
            }
        }
    }
}
