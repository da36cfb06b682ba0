/*
 * Describes the shape of a JSON response for Gson. Faces, nested under Result inside
 * UnKnownFaceListResponse, holds one nullable object for each fixed JSON key, and every key starts
 * with "801-". Gson matches keys through @SerializedName, not through property names, so a Kotlin
 * name can differ from its key, as when "801-1As1OYqFj6jpYVfTuBtZ" fills as1OYqFj6jpYVfTuBtZ.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Has no members of its own. Result and Faces are plain nested classes, not inner ones, so Gson
 * can build them without an instance of this outer class.
 */
class UnKnownFaceListResponse {

    /**
     * Groups Faces under the response. It has no fields, so Gson ignores any keys in a JSON object
     * read directly as Result.
     */
    class Result {
        data class Faces(
            @SerializedName("801-aRGqSu3mLwn57mQ7UgVi")
            val aRGqSu3mLwn57mQ7UgVi: ARGqSu3mLwn57mQ7UgVi? = null,
            @SerializedName("801-AkpdGSL3YUEjIDiR52p5")
            val akpdGSL3YUEjIDiR52p5: AkpdGSL3YUEjIDiR52p5? = null,
            @SerializedName("801-1As1OYqFj6jpYVfTuBtZ")
            val as1OYqFj6jpYVfTuBtZ: As1OYqFj6jpYVfTuBtZ? = null,
            @SerializedName("801-b8cBleLDOlPghWO3HwXe")
            val b8cBleLDOlPghWO3HwXe: B8cBleLDOlPghWO3HwXe? = null,
            @SerializedName("801-bQbqgLSTJPKwp86rkuN4")
            val bQbqgLSTJPKwp86rkuN4: BQbqgLSTJPKwp86rkuN4? = null,
            @SerializedName("801-cNX8YKGq0hqWGDbJZCiT")
            val cNX8YKGq0hqWGDbJZCiT: CNX8YKGq0hqWGDbJZCiT? = null,
            @SerializedName("801-cNibAjLgTKJEsvN1eHAV")
            val cNibAjLgTKJEsvN1eHAV: CNibAjLgTKJEsvN1eHAV? = null,
            @SerializedName("801-9CP3ZJzO4rszAqVOUTPh")
            val cP3ZJzO4rszAqVOUTPh: CP3ZJzO4rszAqVOUTPh? = null,
            @SerializedName("801-DRLIJHjoRZ6bQpzdCqBB")
            val dRLIJHjoRZ6bQpzdCqBB: DRLIJHjoRZ6bQpzdCqBB? = null,
            @SerializedName("801-E9YJQU3xbFJesLqtri3a")
            val e9YJQU3xbFJesLqtri3a: E9YJQU3xbFJesLqtri3a? = null,
            @SerializedName("801-eOkhN12nFTWOFDrVGY8m")
            val eOkhN12nFTWOFDrVGY8m: EOkhN12nFTWOFDrVGY8m? = null,
            @SerializedName("801-FGxyVzcvEU1d2I2JTsYc")
            val fGxyVzcvEU1d2I2JTsYc: FGxyVzcvEU1d2I2JTsYc? = null,
            @SerializedName("801-fN4wkrORjmQ9q66r8MZU")
            val fN4wkrORjmQ9q66r8MZU: FN4wkrORjmQ9q66r8MZU? = null,
            @SerializedName("801-fOu89vG1CKTrdueUoPmJ")
            val fOu89vG1CKTrdueUoPmJ: FOu89vG1CKTrdueUoPmJ? = null,
            @SerializedName("801-FiRWFylcC8A5x9iLQa7v")
            val fiRWFylcC8A5x9iLQa7v: FiRWFylcC8A5x9iLQa7v? = null,
            @SerializedName("801-fvIbVC3tZ6Csn54Y787Q")
            val fvIbVC3tZ6Csn54Y787Q: FvIbVC3tZ6Csn54Y787Q? = null,
            @SerializedName("801-GHQ2OeX5T7gDo0JxroVE")
            val gHQ2OeX5T7gDo0JxroVE: GHQ2OeX5T7gDo0JxroVE? = null,
            @SerializedName("801-GZgbSeVYajFkicW8FIsH")
            val gZgbSeVYajFkicW8FIsH: GZgbSeVYajFkicW8FIsH? = null,
            @SerializedName("801-2gejvWxjJwzApZKG3zOD")
            val gejvWxjJwzApZKG3zOD: GejvWxjJwzApZKG3zOD? = null,
            @SerializedName("801-gzDrjM97xlgZHv5RZBhk")
            val gzDrjM97xlgZHv5RZBhk: GzDrjM97xlgZHv5RZBhk? = null,
            @SerializedName("801-H2LrzX7dtG2SRTNXZpZq")
            val h2LrzX7dtG2SRTNXZpZq: H2LrzX7dtG2SRTNXZpZq? = null,
            @SerializedName("801-H45aG36n3Igfo62kzSyQ")
            val h45aG36n3Igfo62kzSyQ: H45aG36n3Igfo62kzSyQ? = null,
            @SerializedName("801-hcxmCdkfrwyiKCzyMnrr")
            val hcxmCdkfrwyiKCzyMnrr: HcxmCdkfrwyiKCzyMnrr? = null,
            @SerializedName("801-0I1FSBva6LFptl5rcume")
            val i1FSBva6LFptl5rcume: I1FSBva6LFptl5rcume? = null,
            @SerializedName("801-id6Up3Ut2AnRw6iMXE9H")
            val id6Up3Ut2AnRw6iMXE9H: Id6Up3Ut2AnRw6iMXE9H? = null,
            @SerializedName("801-iolM0Qr5d6G4a719osiN")
            val iolM0Qr5d6G4a719osiN: IolM0Qr5d6G4a719osiN? = null,
            @SerializedName("801-3JHVw40gtWztrIErvnKq")
            val jHVw40gtWztrIErvnKq: JHVw40gtWztrIErvnKq? = null,
        )
    }
}
