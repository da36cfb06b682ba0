/*
 * Models the JSON body returned after a person record is updated, for Gson to map by the annotated
 * field names. The single result holds the record's fields and its photos, and each photo nests
 * three image variants, all as data classes.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

/**
 * Extends Response, so it can be passed wherever that shared type is expected; its own JSON adds
 * only the result object.
 */
data class UpdatePersonResponse(

	@field:SerializedName("result")
	val result: Result
)  : Response(){

	data class Result(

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
		val previousEventTime: Double,

		@field:SerializedName("updated_at")
		val updatedAt: Int
	) {

		/**
		 * The default flag is stored per photo, and nothing here limits it to one photo in the
		 * list.
		 */
		data class Photo(

			@field:SerializedName("created_at")
			val createdAt: Int,

			@field:SerializedName("default")
			val default: Boolean,

			@field:SerializedName("id")
			val id: String,

			@field:SerializedName("thumbnails")
			val thumbnails: Thumbnails
		) {

			data class Thumbnails(

				@field:SerializedName("original")
				val original: Original,

				@field:SerializedName("thumbnail_200")
				val thumbnail200: Thumbnail200,

				@field:SerializedName("thumbnail_300")
				val thumbnail300: Thumbnail300
			) {

				data class Original(

					@field:SerializedName("quality")
					val quality: Double,

					@field:SerializedName("resolution")
					val resolution: List<Int?>,

					@field:SerializedName("url")
					val url: String
				)

				/**
				 * Quality is typed Any, so Gson stores whatever JSON value appears, such as a
				 * Double for a number or null, unlike Original.
				 */
				data class Thumbnail200(

					@field:SerializedName("quality")
					val quality: Any,

					@field:SerializedName("resolution")
					val resolution: List<Int?>,

					@field:SerializedName("url")
					val url: String
				)

				data class Thumbnail300(

					@field:SerializedName("quality")
					val quality: Any,

					@field:SerializedName("resolution")
					val resolution: List<Int?>,

					@field:SerializedName("url")
					val url: String
				)
			}
		}
	}
}
