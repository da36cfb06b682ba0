/*
 * Binds a person's photos with one check box each; a tap leaves exactly one item selected. update
 * keeps the caller's list object, so the caller sees the tap's changes to isSelected. The adapter
 * does not redraw after a tap; the listener must, or other ticks stay on screen.
 */
package com.galsavik.jss.ui.face_event_new.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event_new.model.EditPictureSelectModel
import com.galsavik.jss.uitls.ItemClickListener

/**
 * Three-column grid of a person's photos; ticking one photo unticks the others.
 */
class EditPictureAdapter(private val fragment: Fragment, private val listener: ItemClickListener?) :
    RecyclerView.Adapter<EditPictureAdapter.PictureViewHolder>() {

    private var pictureList: ArrayList<EditPictureSelectModel> = ArrayList()

    class PictureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPicture: ImageView = view.findViewById(R.id.iv_picture)
        val cbSelect: CheckBox = view.findViewById(R.id.cb_select)
    }

    fun update(list: ArrayList<EditPictureSelectModel>) {
        pictureList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PictureViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_picture, parent, false))

    override fun getItemCount() = pictureList.size

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val item = pictureList[position]
        Glide.with(fragment).load(item.url).into(holder.ivPicture)
        holder.cbSelect.isChecked = item.isSelected
        holder.cbSelect.setOnClickListener {
            // Trace: with photos A (ticked) and B, a tap on B sets A false and B true, and the
            // listener's redraw unticks A. A tap on an already ticked box unticks it on screen,
            // but its item stays selected until the next bind.
            pictureList.forEach { it.isSelected = false }
            item.isSelected = true
            listener?.onItemClick(holder.cbSelect, holder.adapterPosition)
        }
    }
}
