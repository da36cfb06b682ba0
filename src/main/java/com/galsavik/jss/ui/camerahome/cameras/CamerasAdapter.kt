/*
 * Backs a list of camera rows. Calling update swaps in a whole new list and asks the list view to
 * redraw. getView reuses a recycled row when one is given; otherwise it inflates a new row and
 * stores a holder in the row's tag. Each row is then bound to the entry at its position. All
 * holders share this adapter's single bitmap cache.
 */
package com.galsavik.jss.ui.camerahome.cameras

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.galsavik.jss.R
import com.galsavik.jss.uitls.InMemoryBitmapCache

/**
 * Adapter for a list of cameras.
 */
class CamerasAdapter (context: Context) : BaseAdapter() {

    private val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private val bitmapCache = InMemoryBitmapCache()

    private var data = listOf<CameraListModel>()

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): CameraListModel {
        return getEntry(position)
    }

    override fun getItemId(position: Int): Long {
        // The row id is the hash of the camera id, so two cameras whose ids hash the same get the
        // same row id.
        return getEntry(position).camera.id.hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: layoutInflater.inflate(R.layout.jss_view_camera, null).apply {
            tag = CameraItemViewHolder(this, bitmapCache)
        }

        (view.tag as CameraItemViewHolder).bind(getEntry(position))

        return view
    }

    fun update(entries: List<CameraListModel>) {
        data = entries
        notifyDataSetChanged()
    }

    fun getEntry(position: Int) = data[position]
}
