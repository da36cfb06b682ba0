/*
 * Lists camera layout items in an ArrayAdapter, taking its count from itemList rather than from
 * the adapter's own storage. A row view is inflated only when no recycled view is given, and its
 * ItemHolder is kept in the view tag for reuse.
 */
package com.galsavik.jss.ui.layouts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import com.zentarix.sdk.network.data.v5.CameraLayoutItem
import com.galsavik.jss.R
import com.galsavik.jss.uitls.InMemoryBitmapCache

class CameraImageListAdapter(context: Context, private val resource: Int,
                             private val itemList: List<CameraLayoutItem>, private val bitmapCache: InMemoryBitmapCache
) : ArrayAdapter<CameraImageListAdapter.ItemHolder>(context, resource) {
    class ItemHolder {

        var cameraImage: ImageView? = null
    }



    override fun getCount(): Int {
        return itemList.size
    }

    /**
     * A recycled convertView already carries its ItemHolder in its tag, so only new views are
     * inflated and looked up.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        val holder: ItemHolder
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(resource, null)
            holder = ItemHolder()


            holder.cameraImage = view!!.findViewById(R.id.iv_camera_image)

            view.setTag(holder)
        } else {
            holder = view.tag as ItemHolder
        }


        return view
    }

}
