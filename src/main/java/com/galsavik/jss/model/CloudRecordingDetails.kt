/*
 * Gson maps a recording device's JSON record onto these properties by each @SerializedName key.
 * Timestamps and state flags such as connected and online stay raw strings. The nested archive
 * mode, recording schedule, archive sync, archive and services objects each become their own model
 * type.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Only device_model, mac_address and serial_number are declared nullable. Every other property is
 * typed non-null, so code reading them assumes the JSON always supplies them.
 */
data class CloudRecordingDetails(
    @SerializedName("id")
    var id: String,
    @SerializedName("server")
    var server: String,
    @SerializedName("owner_id")
    var owner_id: String,
    @SerializedName("owner")
    var owner: String,
    @SerializedName("owner_name")
    var owner_name: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("plan")
    var plan: String,
    @SerializedName("created_at")
    var created_at: String,
    @SerializedName("first_online")
    var first_online: String,
    @SerializedName("last_online")
    var last_online: String,
    @SerializedName("connected")
    var connected: String,
    @SerializedName("online")
    var online: String,
    @SerializedName("mode")
    var mode: String,
    @SerializedName("cloud_archive_mode")
    var cloudArchiveMode: CloudArchiveMode,
    @SerializedName("recording_schedule")
    var recordingSchedule: RecordingSchedule,
    @SerializedName("archive_sync")
    var archiveSync: ArchiveSync,
    @SerializedName("archive")
    var archive: Archive,
    @SerializedName("services")
    var services: CameraServices,
    @SerializedName("device_model")
    var device_model: String?,
    @SerializedName("mac_address")
    var mac_address: String?,
    @SerializedName("serial_number")
    var serial_number: String?
)
