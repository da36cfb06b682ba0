/*
 * Gson maps a JSON reply onto nested data classes, exposing status, message and the unrecognized
 * FaceRecord2 list under result.faces.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a missing key can leave these fields null.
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

		}
	}
}
