package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {


    /**
     * Nested rather than inner, so each class in this tree can be built without an instance of the
     * class around it. Neither this class nor its container holds any field.
     */
    class Result {


        class Faces {
            /**
             * All properties are private, so only the generated equals, hashCode and toString read
             * them. Spec is a plain class compared by identity, so two records parsed separately
             * from identical JSON are never equal.
             */
            data class UnknownFaceRecord(
                    @SerializedName("id")
                    private val id: String,
                    @SerializedName("object_type")
                    private val objectType: String,
                    @SerializedName("person_id")
                    private val personId: String,
                    @SerializedName("created_at")
                    private val createdAt: Int,
                    @SerializedName("spec")
                    private val spec: Spec,
                    @SerializedName("url")
                    private val url: String,
                    @SerializedName("updated_at")
                    private val updatedAt: Int,

                    ) {


                /**
                 * A plain class, not a data class, so equals is identity and toString prints only
                 * the class name and hash. Cluster and Metadata behave the same way.
                 */
                class Spec(
                        @SerializedName("algorithm")
                        private val algorithm: String,
                        @SerializedName("embedding_id")
                        private val embeddingId: String,
                        @SerializedName("version")
                        private val version: String,
                        @SerializedName("metadata")
                        private val metadata: Metadata,
                        @SerializedName("cluster")
                        private val cluster: Cluster,
                        @SerializedName("bounding_box")
                        private val boundingBox: Double

                ) {
                    class Cluster(
                            @SerializedName("id")
                            private val id: String,
                            @SerializedName("label")
                            private val label: String,
                            @SerializedName("url")
                            private val url: String,
                            @SerializedName("score")
                            private val score: Double,
                            @SerializedName("person_id")
                            private val personId: String,

                    )

                    /**
                     * captured_by is read as a plain String, so an object under that key fails the
                     * parse. The location arrives twice: as Doubles in coordinates and as Strings
                     * in some_latitude and some_longitude.
                     */
                    class Metadata(
                            @SerializedName("captured_at")
                            private val capturedAt: Int,
                            @SerializedName("captured_by")
                            private val capturedByName: String,
                            @SerializedName("coordinates")
                            private val coordinates: Coordinates,
                            @SerializedName("image")
                            private val image: Image,
                            @SerializedName("source_id")
                            private val sourceId: String,
                            @SerializedName("url")
                            private val url: String,
                            @SerializedName("spartan_id")
                            private val spartanId: String,
                            @SerializedName("some_latitude")
                            private val some_latitude: String,
                            @SerializedName("some_longitude")
                            private val some_longitude: String
                    ) {

                        class CapturedBy(
                                @SerializedName("id")
                                private val id: String,
                                @SerializedName("object_type")
                                private val objectType: String,
                                @SerializedName("url")
                                private val url: String
                        )

                        class Coordinates(
                                @SerializedName("latitude")
                                private val latitude: Double,
                                @SerializedName("longitude")
                                private val longitude: Double
                        )

                        // Gson's Int parsing fails on a value with a fraction, such as 200.5, or
                        // one past 2147483647. The same holds for every Int timestamp here, such
                        // as capturedAt or createdAt.
                        class Image(
                                @SerializedName("hash_value")
                                private val hashValue: String,
                                @SerializedName("height")
                                private val height: Int,
                                @SerializedName("url")
                                private val url: String,
                                @SerializedName("width")
                                private val width: Int
                        )
                    }


                    class LastSeenBy(
                            @SerializedName("id")
                            private val id: String,
                            @SerializedName("object_type")
                            private val objectType: String,
                            @SerializedName("url")
                            private val url: String
                    )

                    class FirstSeenBy(
                            @SerializedName("id")
                            private val id: String,
                            @SerializedName("object_type")
                            private val objectType: String,
                            @SerializedName("url")
                            private val url: String
                    )
                }
            }

            /**
             * Gson fills these fields by reflection without running this constructor, so a key
             * missing from the JSON leaves a non-null property holding null. previousEventTime is
             * Any, so its type is decided at parse time: a JSON number becomes Double, an object a
             * map, an array a list, null stays null.
             */
            data class Face(
                    @SerializedName("created_at")
                    val createdAt: Int,
                    @SerializedName("description")
                    val description: String,
                    @SerializedName("detections")
                    val detections: Int,
                    @SerializedName("face_gallery_id")
                    val faceGalleryId: String,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("last_event_time")
                    val lastEventTime: Double,
                    @SerializedName("link")
                    val link: String,
                    @SerializedName("owner_id")
                    val ownerId: String,
                    @SerializedName("person")
                    val person: String,
                    @SerializedName("photos")
                    val photos: List<Photo>,
                    @SerializedName("previous_event_time")
                    val previousEventTime: Any,
                    @SerializedName("updated_at")
                    val updatedAt: Int
            ) {

                // The string form keeps its fixed type label.
                override fun toString(): String =
                        "X0lG52RAp0HROHdYxodd(createdAt=" + createdAt + ", description=" + description +
                                ", detections=" + detections + ", faceGalleryId=" + faceGalleryId +
                                ", id=" + id + ", lastEventTime=" + lastEventTime + ", link=" + link +
                                ", ownerId=" + ownerId + ", person=" + person + ", photos=" + photos +
                                ", previousEventTime=" + previousEventTime + ", updatedAt=" + updatedAt + ')'

                /**
                 * default is Any: a JSON true or false becomes Boolean, a number becomes Double,
                 * and null stays null.
                 */
                data class Photo(
                        @SerializedName("created_at")
                        val createdAt: Int,
                        @SerializedName("default")
                        val default: Any,
                        @SerializedName("id")
                        val id: String,
                        @SerializedName("thumbnails")
                        val thumbnails: Thumbnails,
                        @SerializedName("url")
                        val url: String
                ) {

                    data class Thumbnails(
                            @SerializedName("original")
                            val original: Original,
                            @SerializedName("thumbnail_200")
                            val thumbnail200: Thumbnail200,
                            @SerializedName("thumbnail_300")
                            val thumbnail300: Thumbnail300
                    ) {

                        /**
                         * Each resolution entry must be a whole number within Int range, or the
                         * parse fails. quality here is a Double, while Thumbnail200 and
                         * Thumbnail300 take Any, so a number there arrives as Double and a string
                         * as String.
                         */
                        data class Original(
                                @SerializedName("quality")
                                val quality: Double,
                                @SerializedName("resolution")
                                val resolution: List<Int>,
                                @SerializedName("url")
                                val url: String
                        )

                        data class Thumbnail200(
                                @SerializedName("quality")
                                val quality: Any,
                                @SerializedName("resolution")
                                val resolution: List<Int>,
                                @SerializedName("url")
                                val url: String
                        )

                        data class Thumbnail300(
                                @SerializedName("quality")
                                val quality: Any,
                                @SerializedName("resolution")
                                val resolution: List<Int>,
                                @SerializedName("url")
                                val url: String
                        )
                    }
                }
            }

        }
    }
}
