/*
 * A Parcelable holder whose fields are filled one by one. writeToParcel and the Parcel constructor
 * must use the same field order and types, because parcel data carries no names. CREATOR lets
 * Android rebuild the object from the notification's bundle.
 */
package com.galsavik.jss.ui.notificaitons

import android.os.Parcel
import android.os.Parcelable

/**
 * What one push shows: texts, camera, preview picture and time (epoch seconds). It travels in the
 * notification's bundle under JssNotificationKeys.KEY_NOTIFICATION_DATA.
 */
class JSSPushNotificationModel() : Parcelable {
    var title: String? = null
    var body: String? = null
    var details: String? = null
    var gatewayName: String? = null
    var cameraId: String? = null
    var cameraName: String? = null
    var image_url: String? = null
    var notificationTime: Long = 0
    var status: Int = 0
    var type: NotificationType? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        body = parcel.readString()
        details = parcel.readString()
        gatewayName = parcel.readString()
        cameraId = parcel.readString()
        cameraName = parcel.readString()
        image_url = parcel.readString()
        notificationTime = parcel.readLong()
        status = parcel.readInt()
        // The type travels as its enum name and is turned back with valueOf. A null name stays
        // null, but a name unknown to NotificationType throws IllegalArgumentException.
        type = parcel.readString()?.let { NotificationType.valueOf(it) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(details)
        parcel.writeString(gatewayName)
        parcel.writeString(cameraId)
        parcel.writeString(cameraName)
        parcel.writeString(image_url)
        parcel.writeLong(notificationTime)
        parcel.writeInt(status)
        // The name is written rather than the ordinal, so reordering the enum constants does not
        // change how a stored value decodes.
        parcel.writeString(type?.name)
    }

    /**
     * 0: the object holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JSSPushNotificationModel> {
        override fun createFromParcel(parcel: Parcel) = JSSPushNotificationModel(parcel)
        override fun newArray(size: Int): Array<JSSPushNotificationModel?> = arrayOfNulls(size)
    }
}
