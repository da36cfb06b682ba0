package com.zentarix.sdk.network.data.v4

import android.os.Parcel
import android.os.Parcelable

/**
 * Describes the source of event in archive
 *
 * @property type one of the valid values: [SOURCE_TYPE_CAMERA] or [SOURCE_TYPE_SERVER]
 * @property id identifier for source of event (serverId or cameraId)
 */

data class EventSource(val type: String, val id: String) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them, type then id; a parcel missing either
     * one fails here.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
    }

    companion object {
        const val SOURCE_TYPE_CAMERA = "camera"
        const val SOURCE_TYPE_SERVER = "server"

        @JvmField
        val CREATOR: Parcelable.Creator<EventSource> = object: Parcelable.Creator<EventSource> {
            override fun createFromParcel(parcel: Parcel): EventSource {
                return EventSource(parcel)
            }

            override fun newArray(size: Int): Array<EventSource?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These factories use the same literals as SOURCE_TYPE_CAMERA and SOURCE_TYPE_SERVER.
         */
        fun camera(value: String) = EventSource("camera", value)

        fun server(value: String) = EventSource("server", value)
    }
}
