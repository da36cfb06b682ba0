/*
 * Gson-mapped holder for three integer camera-detail fields, each defaulting to 1.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ProjectionCameraDetails(
		@SerializedName("archive_sync") var archiveSync: Int = 1,
		@SerializedName("recording_schedule") var recordingSchedule: Int = 1,
		@SerializedName("_misc") var _misc: Int = 1
)
