/*
 * Gson model of a user account's details that maps each snake_case JSON key onto a property of the
 * same name and nests UserMisc and UserOptions objects.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Only managed_by is declared nullable, but Gson can still leave any other property null, zero or
 * false when its key is missing, because it does not enforce Kotlin's non-null types. created_at,
 * last_login and dnd_until are read as Double, so fractional timestamps parse.
 */
data class UserDetailResult(
    @SerializedName("id") var id: String,
    @SerializedName("login") var login: String,
    @SerializedName("created_at") var created_at: Double,
    @SerializedName("last_login") var last_login: Double,
    @SerializedName("partner") var partner: String,
    @SerializedName("group") var group: String,
    @SerializedName("timezone") var timezone: String,
    @SerializedName("billing_version") var billing_version: Int,
    @SerializedName("currency") var currency: String,
    @SerializedName("dnd_until") var dnd_until: Double,
    @SerializedName("deleted") var deleted: Boolean,
    @SerializedName("root_folder") var root_folder: String,
    @SerializedName("managed_by") var managed_by: String?,
    @SerializedName("account_type") var account_type: String,
    @SerializedName("web_player") var web_player: String,
    @SerializedName("activated") var activated: Boolean,
    @SerializedName("login_type") var login_type: String,
    @SerializedName("events_clips_enabled") var events_clips_enabled: Boolean,
    @SerializedName("_misc") var _misc: UserMisc,
    @SerializedName("options") var options: UserOptions,
    @SerializedName("dnd") var dnd: Boolean
)
