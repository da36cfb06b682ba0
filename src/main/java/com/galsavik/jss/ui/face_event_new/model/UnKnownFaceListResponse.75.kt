package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(

	@field:SerializedName("result")
	val result: Result? = null
) {
	data class Result(

		@field:SerializedName("faces")
		val faces: Map<String, FaceRecord12>? = null
	) {

		/**
		 * Holds only the one fixed key below. Result reads "faces" as a map by face id, so a face
		 * under any other key is kept there.
		 */
		data class Faces(

			@field:SerializedName("6592d3bc91edbb584ded0f2e")
			val faceRecord: FaceRecord12? = null
		) {

		}
	}
}
