/*
 * Shows the persons of one list with their first photo, each name drawn in the list's colour. The
 * radio of the shared item_person layout is hidden, and a tap on the more icon passes the icon and
 * the row position to the listener.
 */
package com.galsavik.jss.ui.face_event_new.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse
import androidx.fragment.app.Fragment
import com.galsavik.jss.uitls.ItemClickListener

/**
 * Persons of one list, each with its first photo; img_more reports the row for the options menu.
 */
class AllPeopleListsAdapter(private val fragment: Fragment, private val listener: ItemClickListener?, private val colorCode: String?) :
    RecyclerView.Adapter<AllPeopleListsAdapter.PersonViewHolder>() {

    private var personList: List<AddToExitPersonResponse.Result.Item> = ArrayList()

    class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgFace: ImageView = view.findViewById(R.id.img_face)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val imgMore: ImageView = view.findViewById(R.id.img_more)
    }

    fun update(list: List<AddToExitPersonResponse.Result.Item>) {
        personList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_person, parent, false)
        view.findViewById<RadioButton>(R.id.rb_add).visibility = View.GONE
        return PersonViewHolder(view)
    }

    override fun getItemCount() = personList.size

    override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
        val item = personList[position]
        holder.tvName.text = item.person
        // Parsed on every bind: a null or blank colorCode falls back to grey #878788, and any
        // other text must be a form Color.parseColor accepts, such as "#RRGGBB", or it throws.
        holder.tvName.setTextColor(Color.parseColor(if (colorCode.isNullOrBlank()) "#878788" else colorCode))
        // A person with no photos gives Glide a null URL.
        Glide.with(fragment).load(item.photos.firstOrNull()?.thumbnails?.thumbnail200?.url).into(holder.imgFace)
        // The position is read at tap time, so it still matches personList after the rows have
        // moved.
        holder.imgMore.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
    }
}
