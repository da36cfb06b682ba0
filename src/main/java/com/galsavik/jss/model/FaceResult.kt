/*
 * Gson binding model for a JSON response describing faces. The top-level object holds a
 * string-keyed map of faces, a list of items and a string-keyed map of manual face galleries. Each
 * face nests a list of photos, each photo nests three thumbnail variants, and each variant carries
 * a quality, a resolution and a URL. Every property takes its JSON key from @SerializedName, so
 * Kotlin names can change freely, but the annotation strings must match the payload.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection instead of calling the constructor, so a key missing
 * from the JSON can leave a non-null-typed property holding null.
 */
data class FaceResult(
    @SerializedName("faces")
    var faceHashMap: HashMap<String, Faces>,
    @SerializedName("items")
    var items: List<FaceItem>,
    @SerializedName("manual_face_galleries")
    var faceGalleryHashMap: HashMap<String, ManualFaceGalleries>
){
    /**
     * created_at is read as Int while the other timestamps here are Double, so a fractional
     * created_at makes Gson throw a parse error for the whole response.
     */
    data class Faces(
        @SerializedName("created_at")
        var createdAt: Int,
        @SerializedName("description")
        var description: String,
        @SerializedName("detections")
        var detections: Int,
        @SerializedName("face_gallery_id")
        var faceGalleryId: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("last_event_time")
        var lastEventTime: Double,
        @SerializedName("link")
        var link: String,
        @SerializedName("owner_id")
        var ownerId: String,
        @SerializedName("person")
        var person: String,
        @SerializedName("photos")
        var photos: List<Photo>,
        @SerializedName("previous_event_time")
        var previousEventTime: Double,
        @SerializedName("updated_at")
        var updatedAt: Double
    ){
        data class Photo(
            @SerializedName("created_at")
            var createdAt: Double,
            @SerializedName("default")
            var default: Boolean,
            @SerializedName("id")
            var id: String,
            @SerializedName("thumbnails")
            var thumbnails: Thumbnails
        ){
            /**
             * The three variants share one shape but are separate types, so a caller must choose a
             * variant by name to reach its URL, and Gson ignores any extra keys.
             */
            data class Thumbnails(
                @SerializedName("original")
                var original: Original,
                @SerializedName("thumbnail_200")
                var thumbnail200: Thumbnail200,
                @SerializedName("thumbnail_300")
                var thumbnail300: Thumbnail300
            ){
                data class Original(
                    @SerializedName("quality")
                    var quality: Double,
                    @SerializedName("resolution")
                    var resolution: List<Int>,
                    @SerializedName("url")
                    var url: String
                )
                data class Thumbnail200(
                    @SerializedName("quality")
                    var quality: Double,
                    @SerializedName("resolution")
                    var resolution: List<Int>,
                    @SerializedName("url")
                    var url: String
                )
                data class Thumbnail300(
                    @SerializedName("quality")
                    var quality: Double,
                    @SerializedName("resolution")
                    var resolution: List<Int>,
                    @SerializedName("url")
                    var url: String
                )
            }
        }
    }
}
