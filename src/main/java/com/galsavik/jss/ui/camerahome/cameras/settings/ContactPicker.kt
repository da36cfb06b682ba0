/*
 * A result callback is registered with the activity's ActivityResultRegistry under a fixed key
 * when the picker is created, and pick() launches ACTION_PICK on phone entries. The callback
 * queries the returned uri for number and display name and passes the first row to onPick.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * The phone-book picker: opens the device's contact list and hands the chosen entry's number and
 * name (read through the ContentResolver) to onPick, or the failure to onError.
 */
class ContactPicker private constructor(
    private val activity: AppCompatActivity,
    private val onPick: (PickedContact) -> Unit,
    private val onError: (Throwable) -> Unit
) {
    private val launcher = activity.activityResultRegistry.register(
        "contact_picker", ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val uri = result.data?.data ?: return@register
        try {
            activity.contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME), null, null, null)?.use {
                // Column indices follow the projection: 0 is the number and 1 is the name. An
                // empty cursor calls nothing.
                if (it.moveToFirst()) onPick(PickedContact(it.getString(0), it.getString(1)))
            }
        } catch (e: Exception) {
            // This also receives exceptions thrown by onPick itself, because that call runs inside
            // the try.
            onError(e)
        }
    }

    fun pick() = launcher.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI))

    companion object {
        fun create(activity: AppCompatActivity, onPick: (PickedContact) -> Unit, onError: (Throwable) -> Unit) =
            ContactPicker(activity, onPick, onError)
    }
}
