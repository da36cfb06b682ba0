/*
 * Binds list names, each with a colour strip, for choosing a list. update keeps the caller's list
 * object. Only the name text takes taps, and it reports the name view with the row position read
 * at tap time.
 */
package com.galsavik.jss.ui.face_event_new.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event_new.model.GalleryItemModel
import com.galsavik.jss.uitls.ItemClickListener

/**
 * Rows of the "choose a list" dialog; a tap reports tv_gallery_name with the row position.
 */
class GalleryListAdapter(private val listener: ItemClickListener?) : RecyclerView.Adapter<GalleryListAdapter.GalleryViewHolder>() {

    private var galleryList: ArrayList<GalleryItemModel> = ArrayList()

    class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvGalleryName: TextView = view.findViewById(R.id.tv_gallery_name)
        val colorView: View = view.findViewById(R.id.loc_view_bg)
    }

    fun update(list: ArrayList<GalleryItemModel>) {
        galleryList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GalleryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_list, parent, false))

    override fun getItemCount() = galleryList.size

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val item = galleryList[position]
        holder.tvGalleryName.text = item.name
        // A null colorCode falls back to grey #878788; any other value must be a form
        // Color.parseColor accepts, or the bind throws.
        holder.colorView.setBackgroundColor(Color.parseColor(item.colorCode ?: "#878788"))
        // Taps elsewhere on the row, such as on the colour strip, report nothing.
        holder.tvGalleryName.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
    }
}
