/*
 * Describes, as Gson-bound classes, the JSON for a list of unknown face records. Each record holds
 * ids, timestamps, a url and a Spec, and the Spec nests a Cluster and a Metadata block with
 * capture coordinates and image size. Each JSON key is tied to a field through @SerializedName, so
 * the Kotlin property names may differ from the keys. UnKnownFaceListResponse, Result and Faces
 * have no fields and only group the nested types. All fields are private vals, so their values are
 * set only when Gson builds the object through reflection.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Has no fields, so Gson reads no keys into it and it only serves as the outer namespace.
 */
class UnKnownFaceListResponse {


    class Result {


        /**
         * Like Result, it holds no fields and only encloses the record type.
         */
        class Faces {
            /**
             * Equality, hashCode and toString come from all seven properties, but spec is a plain
             * class, so two records with the same spec contents differ unless they share one Spec
             * instance. With no no-arg constructor, Gson skips this constructor: a missing string
             * key leaves null despite the non-null type, and a missing number leaves 0. createdAt
             * and updatedAt are Int, so a JSON number with a fraction or beyond Int range makes
             * parsing fail.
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
                 * boundingBox is one Double, so bounding_box must hold a single JSON number, and
                 * an array or object there makes parsing fail. Not a data class, so instances
                 * compare by identity.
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
                    /**
                     * score is a Double, so both whole and fractional JSON numbers parse into it.
                     */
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
                     * captured_by is read into a String, so it must arrive as a JSON string, and
                     * an object under that key makes Gson throw. The location appears twice: as
                     * numbers inside coordinates and as strings under some_latitude and
                     * some_longitude, which are parsed independently.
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

                        // Reads the same id, object_type and url keys as LastSeenBy and
                        // FirstSeenBy, as its own type.
                        class CapturedBy(
                                @SerializedName("id")
                                private val id: String,
                                @SerializedName("object_type")
                                private val objectType: String,
                                @SerializedName("url")
                                private val url: String
                        )

                        // A key missing from the JSON leaves its value 0.0, because Gson skips the
                        // constructor and primitive fields start at zero.
                        class Coordinates(
                                @SerializedName("latitude")
                                private val latitude: Double,
                                @SerializedName("longitude")
                                private val longitude: Double
                        )

                        // height and width are Int, so a fractional JSON number there makes
                        // parsing fail, and a missing one reads as 0.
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


                    /**
                     * Has the same three-key shape as FirstSeenBy, as a separate type.
                     */
                    class LastSeenBy(
                            @SerializedName("id")
                            private val id: String,
                            @SerializedName("object_type")
                            private val objectType: String,
                            @SerializedName("url")
                            private val url: String
                    )

                    /**
                     * Not a data class, so two FirstSeenBy values with the same keys compare
                     * unequal unless they are one instance.
                     */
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


        }
    }
}
