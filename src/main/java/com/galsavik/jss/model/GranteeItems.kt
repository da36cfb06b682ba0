/*
 * Holds one grant record that Gson builds from JSON, with each annotation naming the key that
 * fills the property beside it.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Links a grantee, given by type, id and name, to an object and its owner, and keeps the
 * permission as raw text.
 */
data class GranteeItems (

    @SerializedName("id")
    val id: String,

    @SerializedName("grantee_type")
    val grantee_type: String,

    @SerializedName("grantee_id")
    val grantee_id: String,

    @SerializedName("grantee_name")
    val grantee_name: String,

    @SerializedName("object_type")
    val object_type: String,

    @SerializedName("object_id")
    val object_id: String,

    @SerializedName("owner_id")
    val owner_id: String,

    @SerializedName("owner_name")
    val owner_name: String,

    @SerializedName("owner_type")
    val owner_type: String,

    @SerializedName("permission")
    val permission: String
)
