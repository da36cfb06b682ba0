/*
 * Shows a list of saved layouts, one row per LayoutItemsDetails, each with a name and an options
 * icon. Both the row tap and the icon tap go to the same ItemClickListener. Each row's thumbnails
 * are bound by a LayoutItemViewHolder kept in the row's tag.
 */
package com.galsavik.jss.ui.layouts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.ui.layouts.model.LayoutItemsDetails
import com.galsavik.jss.uitls.InMemoryBitmapCache
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssUtils

class LayoutAdapter : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder> {

    private val context: Context
    private val onRecylerViewItemClickListener: ItemClickListener
    private var data: List<LayoutItemsDetails> = listOf()
    private val bitmapCache = InMemoryBitmapCache()

    constructor(context: Context, onRecylerViewItemClickListener: ItemClickListener) : super() {
        this.context = context
        this.onRecylerViewItemClickListener = onRecylerViewItemClickListener
    }

    class LayoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvLayoutName: TextView = view.findViewById(R.id.tv_layout_name)
        val llLayoutMain = view.findViewById<View>(R.id.ll_layout_main) as LinearLayout
        val ivLayoutOptions = view.findViewById<View>(R.id.iv_layout_options) as ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.jss_item_layout_list, parent, false)
        return LayoutViewHolder(view)
    }

    private fun getEntry(position: Int): LayoutItemsDetails {
        return data.get(position)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {

        // The listener captures the position at bind time, so it stays correct only until the list
        // changes and the row is bound again.
        holder.llLayoutMain.setOnClickListener(View.OnClickListener {
            onRecylerViewItemClickListener.onItemClick(it, position)

        })

        // The "All Cameras" entry (id "default") gets no options icon. Both branches set visibility
        // because recycled holders keep the previous value.
        if (getEntry(position).layoutId == "default") {
            holder.ivLayoutOptions.visibility = View.GONE
        } else {
            holder.ivLayoutOptions.visibility = View.VISIBLE
        }

        // Shares the row's listener; the receiver can tell the two taps apart by the view passed
        // in.
        holder.ivLayoutOptions.setOnClickListener(View.OnClickListener {

            onRecylerViewItemClickListener.onItemClick(it, position)

        })
        holder.tvLayoutName.text = getEntry(position).layoutName
        // A fresh LayoutItemViewHolder is created on every bind and replaces any earlier one in
        // the tag.
        holder.itemView.tag = LayoutItemViewHolder(holder.itemView, holder.itemView.context)
        (holder.itemView.tag as LayoutItemViewHolder).bind(
            getEntry(position),
            JssUtils.photoThumbnails
        )

    }


    fun update(entries: List<LayoutItemsDetails>) {
        // Keeps the given list reference rather than copying it, then redraws every row.
        data = entries
        notifyDataSetChanged()

    }

}
