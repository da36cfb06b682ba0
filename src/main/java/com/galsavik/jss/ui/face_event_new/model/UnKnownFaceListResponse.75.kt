package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(

	@field:SerializedName("result")
	val result: Result? = null
) {
	data class Result(

		@field:SerializedName("faces")
		val faces: Faces? = null
	) {

		/**
		 * Only the one fixed key below is read from "faces"; a face stored under any other key is
		 * dropped by Gson, leaving faceRecord null.
		 */
		data class Faces(

			@field:SerializedName("6592d3bc91edbb584ded0f2e")
			val faceRecord: FaceRecord12? = null
		) {

			/**
			 * No parameter has a default, so Gson creates this without its constructor; a field
			 * missing from the JSON stays null despite its non-null type. A created_at or
			 * updated_at beyond Int range makes parsing fail.
			 */
			data class FaceRecord12(

				@field:SerializedName("created_at")
				val createdAt: Int,

				@field:SerializedName("description")
				val description: String,

				@field:SerializedName("detections")
				val detections: Int,

				@field:SerializedName("face_gallery_id")
				val faceGalleryId: String,

				@field:SerializedName("id")
				val id: String,

				@field:SerializedName("last_event_time")
				val lastEventTime: Double,

				@field:SerializedName("link")
				val link: String,

				@field:SerializedName("owner_id")
				val ownerId: String,

				@field:SerializedName("person")
				val person: String,

				@field:SerializedName("photos")
				val photos: List<Photo>,

				@field:SerializedName("previous_event_time")
				val previousEventTime: Any,

				@field:SerializedName("updated_at")
				val updatedAt: Int
			) {

				// The text keeps the record's original type label rather than the Kotlin class name.
				override fun toString(): String =
					"Yhy2MHRgirlkAqEbHDFY(createdAt=$createdAt, description=$description, detections=$detections, " +
						"faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
						"ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
						"updatedAt=$updatedAt)"

				/**
				 * Fields typed Any keep whatever JSON value arrives, such as a Boolean, a Double
				 * or a map.
				 */
				data class Photo(

					@field:SerializedName("created_at")
					val createdAt: Int,

					@field:SerializedName("default")
					val default: Any,

					@field:SerializedName("id")
					val id: String,

					@field:SerializedName("thumbnails")
					val thumbnails: Thumbnails,

					@field:SerializedName("url")
					val url: String
				) {

					/**
					 * The three sizes share a shape but are separate classes, so equals never
					 * matches across them.
					 */
					data class Thumbnails(

						@field:SerializedName("original")
						val original: Original,

						@field:SerializedName("thumbnail_200")
						val thumbnail200: Thumbnail200,

						@field:SerializedName("thumbnail_300")
						val thumbnail300: Thumbnail300
					) {

						data class Thumbnail300(

							@field:SerializedName("quality")
							val quality: Any,

							@field:SerializedName("resolution")
							val resolution: List<Int>,

							@field:SerializedName("url")
							val url: String
						)

						data class Thumbnail200(

							@field:SerializedName("quality")
							val quality: Any,

							@field:SerializedName("resolution")
							val resolution: List<Int>,

							@field:SerializedName("url")
							val url: String
						)

						data class Original(

							@field:SerializedName("quality")
							val quality: Double,

							@field:SerializedName("resolution")
							val resolution: List<Int>,

							@field:SerializedName("url")
							val url: String
						)
					}
				}
			}
		}
	}
}
