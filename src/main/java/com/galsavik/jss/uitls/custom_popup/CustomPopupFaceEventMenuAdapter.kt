/*
 * Shows CustomPeopleFaceEvent items as rows with a label and a switch, recycling rows through a
 * FaceEventListRowHolder kept in each row's tag.
 */
package com.galsavik.jss.uitls.custom_popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.galsavik.jss.R

internal class CustomPopupFaceEventMenuAdapter(
    val context: Context,
    var itemList: ArrayList<CustomPeopleFaceEvent>
) : BaseAdapter() {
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
        val listRowHolder: FaceEventListRowHolder
        // A fresh row gets its holder stored in the tag, so the cast in the reuse branch finds it
        // there later.
        if (convertView == null) {
            view = mInflator.inflate(R.layout.row_face_event_menu_options, viewGroup, false)
            listRowHolder = FaceEventListRowHolder(view)
            view.tag = listRowHolder
        } else {
            view = convertView
            listRowHolder = view.tag as FaceEventListRowHolder
        }
        // Both branches set visibility because a recycled row keeps whatever visibility the
        // previous item left on it.
        if (itemList[index].isSwathVisibal) {
            listRowHolder.swEvent.visibility = View.VISIBLE
        } else {
            listRowHolder.swEvent.visibility = View.GONE
        }
        // Checked state is applied even when the switch is GONE, so it is already correct if the
        // item later becomes visible.
        listRowHolder.swEvent.isChecked = itemList[index].isSwathEnable
        listRowHolder.label.text = itemList[index].titleName
        return view
    }
}
