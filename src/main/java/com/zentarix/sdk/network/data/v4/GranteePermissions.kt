/*
 * Holds one grantee's camera rights as a raw JSON array string, which is parsed lazily into
 * permission types the first time any has…Permission check runs. Parcelling writes the name, the
 * id and the raw string in that order, and a missing id is sent as -1.
 */
package com.zentarix.sdk.network.data.v4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.zentarix.sdk.network.data.v4.camera.CameraPermissionTypes
import com.zentarix.sdk.network.utils.optArray

/**
 * Contains all the grantee permissions for a camera
 */

data class GranteePermissions(val granteeName: String?, val granteeId: Long?, private val permission: String) : Parcelable {

    /**
     * Admin covers every other right, so live, archive, events and PTZ checks all return true when
     * the admin type is present.
     */
    fun hasLiveStreamPermission() =
        permissionsAsList.contains(CameraPermissionTypes.LIVE) || hasAdminPermission()

    fun hasArchiveStreamPermission() =
        permissionsAsList.contains(CameraPermissionTypes.ARCHIVE) || hasAdminPermission()

    fun hasEventsPermission() = permissionsAsList.contains(CameraPermissionTypes.EVENTS) || hasAdminPermission()

    fun hasAdminPermission() = permissionsAsList.contains(CameraPermissionTypes.ADMIN)

    fun hasPtzPermission() = permissionsAsList.contains(CameraPermissionTypes.PTZ) || hasAdminPermission()

    fun isRegisteredUser() = granteeId != null

    /**
     * Fields are read in the same order writeToParcel writes them, and -1 maps back to null, so a
     * stored id of -1 also reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong().takeIf { it != -1L },
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(granteeName)
        parcel.writeLong(granteeId ?: -1)
        parcel.writeString(permission)
    }

    companion object CREATOR : Parcelable.Creator<GranteePermissions> {
        override fun createFromParcel(parcel: Parcel): GranteePermissions {
            return GranteePermissions(parcel)
        }

        override fun newArray(size: Int): Array<GranteePermissions?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Parsed once and cached; when optArray gives no array the list is empty, and entries whose
     * lookup yields null are dropped.
     */
    private val permissionsAsList by lazy {
        (JsonParser().parse(permission).optArray() ?: JsonArray())
            .map { CameraPermissionTypes.get((it as? JsonPrimitive)?.asJsonPrimitive?.asString) }
            .filterNotNull()
    }
}
