/*
 * Hands the image shown in an event list row to EventSaveImages.saveImage, along with the
 * fragment's context and its event list layout. It acts as a callback and ignores its List<String>
 * argument.
 */
package com.galsavik.jss.ui.events

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.ui.events.adapter.EventListVideoHolder
import com.galsavik.jss.ui.events.adapter.ListViewHolder

class EventSaveImageAction(private val holder: RecyclerView.ViewHolder,
                                  private val fragment: EventListFragment):(List<String>)->Unit {
    override fun invoke(it: List<String>) {
        try {
            // Video rows use videoImageView and ListViewHolder rows use imagePreview. Any other
            // holder type, or a row with no drawable yet, returns without saving.
            val drawable: Drawable? = if (holder is EventListVideoHolder) {
                if (holder.videoImageView.drawable == null) return
                holder.videoImageView.drawable
            } else {
                if (holder !is ListViewHolder || holder.imagePreview.drawable == null) return
                holder.imagePreview.drawable
            }
            // A drawable that is not a BitmapDrawable throws ClassCastException here. The catch
            // below absorbs that, as it does a null mContext or view, so such failures end the
            // call without any message.
            val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap ?: return
            EventSaveImages.INSTANCE.saveImage(bitmap, fragment.mContext!!, fragment.view!!.findViewById<RelativeLayout>(R.id.jss_event_list_layout))
        } catch (e:Exception){}
    }
}
