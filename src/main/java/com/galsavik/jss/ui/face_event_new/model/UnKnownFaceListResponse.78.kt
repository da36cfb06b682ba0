package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The outer class and Result hold no fields and only group the nested types.
 */
class UnKnownFaceListResponse {

  class Result {

    data class Item(
      @SerializedName("best_shot_time")
      val bestShotTime: Double,
      @SerializedName("biometric_info")
      val biometricInfo: BiometricInfo,
      @SerializedName("camera_id")
      val cameraId: String,
      @SerializedName("confidence_percent")
      val confidencePercent: Double,
      @SerializedName("face_gallery_id")
      val faceGalleryId: String,
      @SerializedName("face_id")
      val faceId: String,
      @SerializedName("id")
      val id: String,
      @SerializedName("images")
      val images: Images,
      @SerializedName("is_triggered_unique_face_creation")
      val isTriggeredUniqueFaceCreation: Boolean,
      @SerializedName("liveness_state")
      val livenessState: String,
      @SerializedName("mask")
      val mask: String,
      @SerializedName("matched_image")
      val matchedImage: MatchedImage,
      @SerializedName("owner_id")
      val ownerId: String,
      @SerializedName("page_marker")
      val pageMarker: String,
      @SerializedName("track_end")
      val trackEnd: Double,
      @SerializedName("track_start")
      val trackStart: Double
    ) {
      data class BiometricInfo(
        @SerializedName("age")
        val age: Int,
        @SerializedName("emotion")
        val emotion: String,
        @SerializedName("ethnicity")
        val ethnicity: String,
        @SerializedName("gender")
        val gender: String
      )
    }
  }
}
