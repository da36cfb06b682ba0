/*
 * Shows one check box per colour, tinted with that colour and ticked from isSelected. update keeps
 * the caller's list object, and a tap only reports the box and its position; the listener has to
 * change isSelected and redraw for the tick to move.
 */
package com.galsavik.jss.ui.face_event_new.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event_new.model.AddListColorCode
import com.galsavik.jss.uitls.ItemClickListener

/**
 * Colour cells of a list; the ticked cell is the list's colour, a tap reports cb_color_place_holder.
 */
class EditColorAdapter(private val listener: ItemClickListener?) : RecyclerView.Adapter<EditColorAdapter.ColorViewHolder>() {

    private var colorList: ArrayList<AddListColorCode> = ArrayList()

    class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cbColor: CheckBox = view.findViewById(R.id.cb_color_place_holder)
    }

    fun update(list: ArrayList<AddListColorCode>) {
        colorList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_color, parent, false))

    override fun getItemCount() = colorList.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = colorList[position]
        holder.cbColor.isChecked = item.isSelected
        // colorCode must parse with Color.parseColor; for example, "#FF0000" tints the box red.
        holder.cbColor.buttonTintList = ColorStateList.valueOf(Color.parseColor(item.colorCode))
        // Until the data changes and the row is bound again, a tap toggles only the box on screen.
        holder.cbColor.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
    }
}
