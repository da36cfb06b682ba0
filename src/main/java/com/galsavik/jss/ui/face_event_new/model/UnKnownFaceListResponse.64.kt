package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {
	class Result {
		class Faces {
			/**
			 * Gson fills these fields without running the constructor, so a key missing from the
			 * JSON leaves its field null even though the Kotlin type is non-null.
			 */
			data class FaceGalleryEntry10(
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
				/**
				 * Lists the same fields, in declaration order, as the generated toString would,
				 * but under a fixed label instead of the class name.
				 */
				override fun toString(): String {
					return "UJhkIfl5AvvjQMeqUNpK(createdAt=$createdAt, description=$description, detections=$detections, faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"
				}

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
						 * quality is Any here but Double in Original. Gson reads a JSON number
						 * into Any as a Double and a JSON object as a map.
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
