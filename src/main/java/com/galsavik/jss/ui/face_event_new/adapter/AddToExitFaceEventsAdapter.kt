/*
 * Lists persons with a single-choice radio, showing each person's name, first photo and the name
 * of the list they belong to. update swaps in the persons and resets the choice, while
 * updateGallery only supplies list names, which each bind looks up by faceGalleryId. A radio tap
 * stores the row position, redraws so that only this row stays ticked, and then reports the tap to
 * the listener.
 */
package com.galsavik.jss.ui.face_event_new.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.uitls.ItemClickListener

/**
 * Persons to add a face to, with the name of their list; one radio rb_add picks the person.
 */
class AddToExitFaceEventsAdapter(private val fragment: Fragment, private val listener: ItemClickListener?) :
    RecyclerView.Adapter<AddToExitFaceEventsAdapter.PersonViewHolder>() {

    private var personList: List<AddToExitPersonResponse.Result.Item> = ArrayList()
    private var galleryList: List<PeopleListResponse.Result.Item> = ArrayList()
    /**
     * NO_POSITION matches no row, so nothing is ticked until the user picks a row.
     */
    private var checkedPosition = RecyclerView.NO_POSITION

    class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgFace: ImageView = view.findViewById(R.id.img_face)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvLocName: TextView = view.findViewById(R.id.tv_loc_name)
        val rbAdd: RadioButton = view.findViewById(R.id.rb_add)
    }

    fun update(list: List<AddToExitPersonResponse.Result.Item>) {
        personList = list
        checkedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun updateGallery(list: List<PeopleListResponse.Result.Item>) {
        galleryList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_person, parent, false)
        // The shared item_person layout also has a menu icon, which this single-choice list hides.
        view.findViewById<ImageView>(R.id.img_more).visibility = View.GONE
        return PersonViewHolder(view)
    }

    override fun getItemCount() = personList.size

    override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
        val item = personList[position]
        holder.tvName.text = item.person
        // Null, so an empty label, while the lists are not loaded or when no list has the person's
        // faceGalleryId.
        holder.tvLocName.text = galleryList.firstOrNull { it.id == item.faceGalleryId }?.name
        Glide.with(fragment).load(item.photos.firstOrNull()?.thumbnails?.thumbnail200?.url).into(holder.imgFace)
        holder.rbAdd.isChecked = position == checkedPosition
        holder.rbAdd.setOnClickListener {
            // The position is read at tap time, and redrawing every row unticks the earlier pick:
            // picking row 3 after row 1 leaves only row 3 checked.
            checkedPosition = holder.adapterPosition
            notifyDataSetChanged()
            listener?.onItemClick(it, checkedPosition)
        }
    }
}
