/*
 * Describes, for Gson, the JSON of a face detection settings response: the outer object carries
 * one "result" object, whose keys map onto Result's properties through the SerializedName
 * annotations. Nested JSON objects and arrays inside that result become the nested Roi,
 * MinFaceSizePercent and AccessControlLists types, or lists of them.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class FaceDetectionSettingResponse(
    @SerializedName("result")
    val result: Result
) : Response() {
    data class Result(
        @SerializedName("access_control_lists")
        val accessControlLists: AccessControlLists,
        @SerializedName("available_detection_modes")
        val availableDetectionModes: List<String>,
        @SerializedName("camera_id")
        val cameraId: String,
        @SerializedName("confidence_percent")
        val confidencePercent: Int,
        @SerializedName("created_at")
        val createdAt: Double,
        @SerializedName("detection_mode")
        val detectionMode: String,
        @SerializedName("evaluate_liveness")
        val evaluateLiveness: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("liveness_threshold")
        val livenessThreshold: Double,
        @SerializedName("max_track_start_report_delay_ms")
        val maxTrackStartReportDelayMs: Int,
        @SerializedName("min_face_size_percent")
        val minFaceSizePercent: MinFaceSizePercent,
        @SerializedName("owner_id")
        val ownerId: String,
        @SerializedName("quality_percent")
        val qualityPercent: Int,
        @SerializedName("recognition_mode")
        val recognitionMode: String,
        @SerializedName("relay_outputs")
        val relayOutputs: List<String>,
        @SerializedName("roi_list")
        val roiList: List<Roi>,
        @SerializedName("track_best_face_scale")
        val trackBestFaceScale: Double,
        @SerializedName("track_report_period_ms")
        val trackReportPeriodMs: Int,
        @SerializedName("track_report_policy")
        val trackReportPolicy: String,
        @SerializedName("updated_at")
        val updatedAt: Double
    ) {
        // Declares no properties, so Gson reads nothing from the access_control_lists object;
        // whatever keys it holds are ignored and only an empty instance remains.
        class AccessControlLists {
        }

        // One entry of roi_list; vertices is a list of inner lists whose entries are nullable, so
        // a JSON null inside an inner array comes through as null rather than a number.
        data class Roi(
            @SerializedName("color")
            val color: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("vertices")
            val vertices: List<List<Double?>>
        )

        // Width and height of the min_face_size_percent object, each read as an Int.
        data class MinFaceSizePercent(
            @SerializedName("height")
            val height: Int,
            @SerializedName("width")
            val width: Int
        )
    }
}
