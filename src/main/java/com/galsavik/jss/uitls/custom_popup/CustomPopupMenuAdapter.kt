/*
 * Shows an array of strings as text-only rows, reusing rows through a ListRowHolder kept in each
 * row's tag; an item's id is its position.
 */
package com.galsavik.jss.uitls.custom_popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.galsavik.jss.R

class CustomPopupMenuAdapter(val context: Context, var itemList: Array<String>) : BaseAdapter() {
    private val mInflator: LayoutInflater = LayoutInflater.from(context)
    override fun getCount(): Int {
        return itemList.size
    }

    override fun getItem(index: Int): Any {
        return itemList[index]
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun getView(index: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view: View
        val listRowHolder: ListRowHolder
        // Inflation happens only when no recycled row is passed in; the holder goes into the tag
        // so later reuse skips the view lookup.
        if (convertView == null) {
            view = mInflator.inflate(R.layout.row_camera_menu_options, viewGroup, false)
            listRowHolder = ListRowHolder(view)
            view.tag = listRowHolder
        } else {
            view = convertView
            listRowHolder = view.tag as ListRowHolder
        }
        // Text is set on every call because a reused row still shows its old label.
        listRowHolder.label.text = itemList.get(index)
        return view
    }
}
