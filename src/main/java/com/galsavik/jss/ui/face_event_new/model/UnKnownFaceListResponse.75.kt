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

		}
	}
}
