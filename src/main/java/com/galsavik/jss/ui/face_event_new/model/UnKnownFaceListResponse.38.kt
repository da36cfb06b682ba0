package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these classes by reflection, so a key missing from the JSON leaves its field null
 * despite the non-null Kotlin type.
 */
data class UnKnownFaceListResponse(

	@SerializedName("status")
	val status: Int,

	@SerializedName("result")
	val result: Result,

	@SerializedName("message")
	val message: String
) {

	data class Result(

		@SerializedName("faces")
		val faces: Faces
	) {

		data class Faces(

			@SerializedName("unrecognized")
			val unrecognized: List<FaceRecord2>,

		) {

			/**
			 * Int fields reject a fractional JSON number with a parse error, while lastEventTime,
			 * as a Double, accepts one. previousEventTime, typed Any, holds whatever JSON type
			 * arrives.
			 */
			data class FaceRecord2(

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
				val updatedAt: Int,

			) {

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

						data class Original(

							@SerializedName("quality")
							val quality: Double,

							@SerializedName("resolution")
							val resolution: List<Int>,

							@SerializedName("url")
							val url: String
						)

						/**
						 * Quality here is Any rather than Double as in Original, so a numeric
						 * value comes back as a Double and a string or null keeps that form.
						 */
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
