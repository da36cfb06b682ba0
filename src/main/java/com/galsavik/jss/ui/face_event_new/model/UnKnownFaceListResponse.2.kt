/*
 * Declares data holders that Gson fills from JSON by reflection. All of the fields sit in Faces,
 * which reads 87 private constructor properties, each from one fixed key of a single JSON object
 * rather than from an array. Keys not listed there are skipped, so the set of entries this model
 * can hold is fixed at compile time. UnKnownFaceListResponse and Result declare no fields; each
 * nested class here lacks the inner modifier, so it keeps no reference to its enclosing class.
 * Deserializing into either outer class therefore reads no data, and Faces has to be the target
 * type.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no properties or methods of its own and only scopes the names Result and Faces. Gson turns
 * an instance of it into an empty JSON object, and parsing any JSON into it sets nothing, whatever
 * keys the input has.
 */
class UnKnownFaceListResponse {

    /**
     * Like its enclosing class, it declares no fields and serves as a namespace for Faces. Code
     * refers to the type as UnKnownFaceListResponse.Result.Faces, and no Result instance is needed
     * to create or parse a Faces.
     */
    class Result {
        class Faces(
            @SerializedName("801-aRGqSu3mLwn57mQ7UgVi") private val faceEntry01: FaceEntry01,
            @SerializedName("801-AkpdGSL3YUEjIDiR52p5") private val faceEntry02: FaceEntry02,
            @SerializedName("801-1As1OYqFj6jpYVfTuBtZ") private val faceEntry03: FaceEntry03,
            @SerializedName("801-b8cBleLDOlPghWO3HwXe") private val faceEntry04: FaceEntry04,
            @SerializedName("801-bQbqgLSTJPKwp86rkuN4") private val faceEntry05: FaceEntry05,
            @SerializedName("801-cNX8YKGq0hqWGDbJZCiT") private val faceEntry06: FaceEntry06,
            @SerializedName("801-cNibAjLgTKJEsvN1eHAV") private val faceEntry07: FaceEntry07,
            @SerializedName("801-9CP3ZJzO4rszAqVOUTPh") private val faceEntry08: FaceEntry08,
            @SerializedName("801-DRLIJHjoRZ6bQpzdCqBB") private val faceEntry09: FaceEntry09,
            @SerializedName("801-E9YJQU3xbFJesLqtri3a") private val faceEntry10: FaceEntry10,
            @SerializedName("801-eOkhN12nFTWOFDrVGY8m") private val faceEntry11: FaceEntry11,
            @SerializedName("801-FGxyVzcvEU1d2I2JTsYc") private val faceEntry12: FaceEntry12,
            @SerializedName("801-fN4wkrORjmQ9q66r8MZU") private val faceEntry13: FaceEntry13,
            @SerializedName("801-fOu89vG1CKTrdueUoPmJ") private val faceEntry14: FaceEntry14,
            @SerializedName("801-FiRWFylcC8A5x9iLQa7v") private val faceEntry15: FaceEntry15,
            @SerializedName("801-fvIbVC3tZ6Csn54Y787Q") private val faceEntry16: FaceEntry16,
            @SerializedName("801-GHQ2OeX5T7gDo0JxroVE") private val faceEntry17: FaceEntry17,
            @SerializedName("801-GZgbSeVYajFkicW8FIsH") private val faceEntry18: FaceEntry18,
            @SerializedName("801-2gejvWxjJwzApZKG3zOD") private val faceEntry19: FaceEntry19,
            @SerializedName("801-gzDrjM97xlgZHv5RZBhk") private val faceEntry20: FaceEntry20,
            @SerializedName("801-H2LrzX7dtG2SRTNXZpZq") private val faceEntry21: FaceEntry21,
            @SerializedName("801-H45aG36n3Igfo62kzSyQ") private val faceEntry22: FaceEntry22,
            @SerializedName("801-hcxmCdkfrwyiKCzyMnrr") private val faceEntry23: FaceEntry23,
            @SerializedName("801-0I1FSBva6LFptl5rcume") private val faceEntry24: FaceEntry24,
            @SerializedName("801-id6Up3Ut2AnRw6iMXE9H") private val faceEntry25: FaceEntry25,
            @SerializedName("801-iolM0Qr5d6G4a719osiN") private val faceEntry26: FaceEntry26,
            private val faceEntry27: FaceEntry27,
            @SerializedName("801-3JHVw40gtWztrIErvnKq") private val faceEntry28: FaceEntry28,
            @SerializedName("801-xXmJRh1e2eBTyXLF61iC") private val faceEntry29: FaceEntry29,
            @SerializedName("801-4qzXmDEHSDYpphTxorCg") private val faceEntry30: FaceEntry30,
            @SerializedName("801-wvaDFs5xg80YW01uKSsM") private val faceEntry31: FaceEntry31,
            @SerializedName("800-usrx6lKdFztKhVkStzxJ") private val faceEntry32: FaceEntry32,
            @SerializedName("801-wsJYRy59bkKXTCW9vHSt") private val faceEntry33: FaceEntry33,
            @SerializedName("801-TRhvnk44MOoDkRWihhT3") private val faceEntry34: FaceEntry34,
            @SerializedName("801-SqvnXv2yrzNns5cXjhJn") private val faceEntry35: FaceEntry35,
            @SerializedName("801-sMNyCTZWyBF1RGMOt6U8") private val faceEntry36: FaceEntry36,
            @SerializedName("801-REeJcg8plxxfeFzQ1k2W") private val faceEntry37: FaceEntry37,
            @SerializedName("801-PsoFeLDNN7uIUzLgWAuL") private val faceEntry38: FaceEntry38,
            @SerializedName("801-POkb0WRdBUG6oLTovlNG") private val faceEntry39: FaceEntry39,
            @SerializedName("800-NtOPGNx2YVgPDLcAUssX") private val faceEntry40: FaceEntry40,
            @SerializedName("800-nSlFvBexn2vd9tW00ttA") private val faceEntry41: FaceEntry41,
            @SerializedName("801-oyBqTiUmbok5yBB2OQxq") private val faceEntry42: FaceEntry42,
            @SerializedName("800-om3YAQXMckKfvhSplIbS") private val faceEntry43: FaceEntry43,
            @SerializedName("801-oXxI3rwj2Xrsm6gepN6a") private val faceEntry44: FaceEntry44,
            @SerializedName("801-O9VEWVLs5GtSDRewoqha") private val faceEntry45: FaceEntry45,
            @SerializedName("801-O7NdNVQblXSvHqyp0XJp") private val faceEntry46: FaceEntry46,
            @SerializedName("801-PIhFFAJKdEjEeVE6BUVp") private val faceEntry47: FaceEntry47,
            @SerializedName("801-PhzhtjsatQmzU9939I5a") private val faceEntry48: FaceEntry48,
            @SerializedName("800-pqNi24z43FbJVLt1UR0R") private val faceEntry49: FaceEntry49,
            @SerializedName("801-qbNxROoZNrHlPsNImGVa") private val faceEntry50: FaceEntry50,
            @SerializedName("800-ptw47CatyWS1brRvIbbs") private val faceEntry51: FaceEntry51,
            @SerializedName("801-pqNi24z43FbJVLt1UR0R") private val faceEntry52: FaceEntry52,
            @SerializedName("801-5vq6OV0qqakmyZ07yP6f") private val faceEntry53: FaceEntry53,
            @SerializedName("800-pZ7Y0oeCtJ7mRbz1Cwia") private val faceEntry54: FaceEntry54,
            @SerializedName("801-rRSIUQEztQEQKTaQx7js") private val faceEntry55: FaceEntry55,
            @SerializedName("801-REjhDIU7PN7hLzolvu7q") private val faceEntry56: FaceEntry56,
            @SerializedName("801-sJjPi6peFIZ8iKcLji4R") private val faceEntry57: FaceEntry57,
            @SerializedName("801-SAh3CPh5b7lFwujnHBVS") private val faceEntry58: FaceEntry58,
            @SerializedName("801-SfVZZrrznmOS4hKt5evN") private val faceEntry59: FaceEntry59,
            @SerializedName("801-Site11pTVUs7pZ33oN0e") private val faceEntry60: FaceEntry60,
            @SerializedName("801-T8WtdK34q022WNHvBSX9") private val faceEntry61: FaceEntry61,
            @SerializedName("801-TsXqyYWreoIvf4BjKCm3") private val faceEntry62: FaceEntry62,
            @SerializedName("801-TWUtkS111YjQxP4voRza") private val faceEntry63: FaceEntry63,
            @SerializedName("801-twvHWmjeFo1aSA0wHewq") private val faceEntry64: FaceEntry64,
            @SerializedName("801-U1pN9qCu2ugNEGTi3aWy") private val faceEntry65: FaceEntry65,
            @SerializedName("801-unVnrBV2Mywv2VgqhUX6") private val faceEntry66: FaceEntry66,
            @SerializedName("800-UNXH6F5XtgSfJPVxPg4A") private val faceEntry67: FaceEntry67,
            @SerializedName("800-uqodbyXdA7UMAo2g3JPf") private val faceEntry68: FaceEntry68,
            @SerializedName("800-UTTSw0ayIYPMTxdSKM4L") private val faceEntry69: FaceEntry69,
            @SerializedName("801-VNo64kDgQeEGjy0Nfpj5") private val faceEntry70: FaceEntry70,
            @SerializedName("801-VoYKO99T5tiEnoCW8bDN") private val faceEntry71: FaceEntry71,
            @SerializedName("801-w8nA2QRuOQCTsu94r2Kc") private val faceEntry72: FaceEntry72,
            @SerializedName("801-WFQyLQKDc0nGU42XsKIT") private val faceEntry73: FaceEntry73,
            @SerializedName("801-WhL8iDvrQAjW55RTZoNq") private val faceEntry74: FaceEntry74,
            @SerializedName("801-wIHwq4egs45rBO9K7mIe") private val faceEntry75: FaceEntry75,
            @SerializedName("800-WOpn1M6WMK3qRksxOXLK") private val faceEntry76: FaceEntry76,
            @SerializedName("801-xgLi6t2WvF6GMJJ112M2") private val faceEntry77: FaceEntry77,
            @SerializedName("801-YjFlElhl2pwtkNI6zLYW") private val faceEntry78: FaceEntry78,
            @SerializedName("801-yNbci2ZuMgv6BysLx57h") private val faceEntry79: FaceEntry79,
            @SerializedName("801-znCKCFrwYxGpi9hAHwTw") private val faceEntry80: FaceEntry80,
            @SerializedName("801-zOZWM3obeN3ASAjgdoH9") private val faceEntry81: FaceEntry81,
            @SerializedName("801-ZZaXXJwlhdvCRlrIAyla") private val faceEntry82: FaceEntry82,
            @SerializedName("801-zYRwGskvQ7LELQt5hBLj") private val faceEntry83: FaceEntry83,
            @SerializedName("801-I0VA3VWwNrImO8vqFRtr") private val faceEntry84: FaceEntry84,
            @SerializedName("801-NNFVdzGVoQiKD1WhOJOi") private val faceEntry85: FaceEntry85,
            @SerializedName("801-2gL6IsSm2WsjL487C1pZ") private val faceEntry86: FaceEntry86,
            @SerializedName("801-b445ty1Q5ZgEzcTYdRqQ") private val faceEntry87: FaceEntry87

        )
    }
}
