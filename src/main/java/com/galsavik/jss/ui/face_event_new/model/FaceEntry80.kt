/*
 * Describes the JSON shape of one face record for Gson, which fills these classes by reflection
 * and matches each field to its SerializedName key. The record nests a list of Photo objects, and
 * each Photo holds a Thumbnails group with Original, Thumbnail200 and Thumbnail300 variants. The
 * @field: target puts each annotation on the backing Java field, which is where Gson looks for it.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// A face entry with its details, photos, and the photo thumbnails and originals.
data class FaceEntry80(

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

	/**
	 * One photo of the face. The default field is typed Any, so Gson stores whatever JSON type
	 * arrives there, and under default settings a JSON number becomes a Double.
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
		 * Groups three renditions of the same photo under fixed JSON keys, one object per size.
		 */
		data class Thumbnails(

			@field:SerializedName("original")
			val original: Original,

			@field:SerializedName("thumbnail_200")
			val thumbnail200: Thumbnail200,

			@field:SerializedName("thumbnail_300")
			val thumbnail300: Thumbnail300
		) {

			/**
			 * This is the only variant whose quality is typed Double, so Gson parses it straight
			 * to a number.
			 */
			data class Original(

				@field:SerializedName("quality")
				val quality: Double,

				@field:SerializedName("resolution")
				val resolution: List<Int>,

				@field:SerializedName("url")
				val url: String
			)

			/**
			 * Here quality is Any, unlike in Original, so code that reads it must check its
			 * runtime type before treating it as a number.
			 */
			data class Thumbnail200(

				@field:SerializedName("quality")
				val quality: Any,

				@field:SerializedName("resolution")
				val resolution: List<Int>,

				@field:SerializedName("url")
				val url: String
			)

			/**
			 * Has the same fields as Thumbnail200, but the two are distinct types, so code that
			 * handles both needs a branch for each.
			 */
			data class Thumbnail300(

				@field:SerializedName("quality")
				val quality: Any,

				@field:SerializedName("resolution")
				val resolution: List<Int>,

				@field:SerializedName("url")
				val url: String
			)
		}
	}
}
