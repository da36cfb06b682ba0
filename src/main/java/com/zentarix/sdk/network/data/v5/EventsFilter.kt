/*
 * Carries the criteria for an event query as a Gson-mapped model that can also travel between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order and with matching read/write calls, and CREATOR links the two for
 * the platform. Every criterion is nullable, which leaves it unset, except the sort order, which
 * falls back to descending. The companion also lists the event type strings accepted in
 * eventTypes.
 */
package com.zentarix.sdk.network.data.v5

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v4.EventSource
import java.util.Date

/**
 * Every criterion defaults to null except sortByTime, so a filter built with no arguments only
 * fixes the sort order to "desc".
 */
data class EventsFilter(
    @SerializedName("user") val user: String? = null,

    @SerializedName("start_time") val startTime: Date? = null,

    @SerializedName("end_time") val endTime: Date? = null,

    @SerializedName("types") val eventTypes: Set<String>? = null,

    @SerializedName("delivered") val delivered: Boolean? = null,

    @SerializedName("skip") val skip: Int? = null,

    @SerializedName("limit") val limit: Int? = null,

    @SerializedName("sources") val sources: List<EventSource>? = null,

    @SerializedName("lang") val lang: String? = null,

    @SerializedName("sort_by_time") val sortByTime: String = SORT_ORDER_DESC
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        (parcel.readSerializable() as ArrayList<String>?)?.toSet(),
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Int?,
        parcel.readValue(null) as Int?,
        parcel.createTypedArrayList(EventSource.CREATOR),
        parcel.readString(),
        parcel.readString()!!
    )

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Any change to the field order or the write call here must be mirrored in the private
     * constructor, or later fields are read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user)
        parcel.writeSerializable(startTime)
        parcel.writeSerializable(endTime)
        // A Set is not guaranteed Serializable, so it is copied into an ArrayList, which the
        // reader casts back and turns into a Set; a null set stays null through the safe call.
        parcel.writeSerializable(eventTypes?.let { ArrayList(it) })
        // writeValue stores a type tag, so a null Boolean or Int reads back as null rather than a
        // default such as false or 0.
        parcel.writeValue(delivered)
        parcel.writeValue(skip)
        parcel.writeValue(limit)
        parcel.writeTypedList(sources)
        parcel.writeString(lang)
        // sortByTime is non-null, so the constructor unwraps it with !!.
        parcel.writeString(sortByTime)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EventsFilter> = object : Parcelable.Creator<EventsFilter> {
            override fun createFromParcel(parcel: Parcel): EventsFilter = EventsFilter(parcel)

            override fun newArray(size: Int): Array<EventsFilter?> = arrayOfNulls(size)
        }

        private const val SORT_ORDER_DESC = "desc"

        const val MOTION_STARTED_EVENT = "motion/started"
        const val STATUS_ONLINE_EVENT = "status/online"
        const val STATUS_OFFLINE_EVENT = "status/offline"
        const val SOUND_STARTED_EVENT = "sound/started"
        const val SENSOR_ALERT_STARTED_EVENT = "sensor/alert/started"
        const val SENSOR_VALUE_CHANGED_EVENT = "sensor/value_changed"
        const val DOORBELL_CALL_STARTED_EVENT = "doorbell/call/started"
        const val ANALYTICS_LINE_CROSSING_STARTED = "analytics/line_crossing/started"
        const val ANALYTICS_OBJECT_REMOVAL_STARTED = "analytics/object_removal/started"
        const val ANALYTICS_AREA_INVASION_STARTED = "analytics/area_invasion/started"
        const val ANALYTICS_LOITERING_STARTED = "analytics/loitering/started"
        const val HIGH_BODY_TEMPERATURE_EVENT = "thermal/high_body_temperature"

        const val ANALYTICS_TAMPERING_SIGNAL_LOSS_STARTED = "analytics/tampering/signal_loss/started"
        const val ANALYTICS_TAMPERING_GLOBAL_SCENE_CHANGE_STARTED = "analytics/tampering/global_scene_change/started"
        const val ANALYTICS_TAMPERING_IMAGE_TOO_DARK_STARTED = "analytics/tampering/image_too_dark/started"
        const val ANALYTICS_TAMPERING_IMAGE_TOO_BRIGHT_STARTED = "analytics/tampering/image_too_bright/started"
        const val ANALYTICS_TAMPERING_IMAGE_TOO_BLURRY_STARTED = "analytics/tampering/image_too_blurry/started"

        /**
         * Groups the five tampering event types so they can be passed together as eventTypes.
         */
        val tamperingEvents = setOf(
            ANALYTICS_TAMPERING_GLOBAL_SCENE_CHANGE_STARTED,
            ANALYTICS_TAMPERING_IMAGE_TOO_DARK_STARTED,
            ANALYTICS_TAMPERING_IMAGE_TOO_BRIGHT_STARTED,
            ANALYTICS_TAMPERING_SIGNAL_LOSS_STARTED,
            ANALYTICS_TAMPERING_IMAGE_TOO_BLURRY_STARTED
        )
    }
}
