package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Describes a single folder with its subfolders, cameras, owner and permissions.
 */
data class Folder(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("subfolders")
    val subfolderIds: List<String>,
    @SerializedName("cameras")
    val cameraIds: List<String>,
    @SerializedName("owner_id")
    val ownerId: String,
    @SerializedName("owner_name")
    val ownerName: String,
    @SerializedName("root")
    val isOwnerRoot: Boolean,
    @SerializedName("permissions")
    val permissions: List<String>,
    @SerializedName("explicit_grantee_count")
    val explicitGranteeCount: Int,
    @SerializedName("grantee_count")
    val granteeCount: Int
)
