/*
 * Saves the image currently shown in an event list row when invoked; the List<String> argument is
 * ignored. The holder type decides which drawable is used: for a video row the video frame wins
 * over the preview, and for a plain list row only the preview counts. The chosen bitmap goes to
 * the shared image saver together with the fragment's context and the event list layout.
 */
package com.galsavik.jss.ui.events

import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.ui.events.adapter.EventListVideoHolder
import com.galsavik.jss.ui.events.adapter.ListViewHolder
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 and implements the one-argument function type, so an instance can be
 * passed wherever a (List<String>) -> Unit callback is expected.
 */
class EventSaveImageHandler( private val  holder: RecyclerView.ViewHolder,private val fragment: EventsFragment): Lambda<Unit>(1), (List<String>) -> Unit {

    override fun invoke(it: List<String>) {
        // A non-bitmap drawable, a null context or a fragment without a view throws here, and the
        // catch logs it and ends the save.
        try {
            // Holders of any other type match neither branch, so nothing is saved.
            if (holder is EventListVideoHolder) {
                if (holder.videoImageView.drawable != null) {
                    EventSaveImages.INSTANCE.saveImage(
                        (holder.videoImageView.drawable as BitmapDrawable).bitmap,
                        fragment.mContext!!,
                        fragment.requireView().findViewById<RelativeLayout>(R.id.jss_event_list_layout)
                    )
                } else if (holder.previewImageView.drawable != null) {
                    EventSaveImages.INSTANCE.saveImage(
                        (holder.previewImageView.drawable as BitmapDrawable).bitmap,
                        fragment.mContext!!,
                        fragment.requireView().findViewById<RelativeLayout>(R.id.jss_event_list_layout)
                    )
                }
            } else if (holder is ListViewHolder) {
                if (holder.imagePreview.drawable != null) {
                    EventSaveImages.INSTANCE.saveImage(
                        (holder.imagePreview.drawable as BitmapDrawable).bitmap,
                        fragment.mContext!!,
                        fragment.requireView().findViewById<RelativeLayout>(R.id.jss_event_list_layout)
                    )
                }
            }
        } catch (ex: Exception) {
            Log.e("EventSaveImageHandler", "Saving the event image failed", ex)
        }
    }
}
