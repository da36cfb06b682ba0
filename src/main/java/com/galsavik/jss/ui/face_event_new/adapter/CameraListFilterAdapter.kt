/*
 * Shows one radio per camera of the face-event filter, labelled with the camera name and ticked
 * from isCameraSelected. The adapter holds no click logic of its own: each bind hands the radio
 * and its entry to the fragment's onClickList, which decides what a tap does.
 */
package com.galsavik.jss.ui.face_event_new.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event_new.face_filter.CameraFiltersFragment
import com.galsavik.jss.ui.face_event_new.model.CameraFaceEventFilter
import com.galsavik.jss.uitls.ItemClickListener

/**
 * Cameras of the face events filter; each radio toggles its camera through the fragment's onClickList.
 */
class CameraListFilterAdapter(private val fragment: CameraFiltersFragment, private val listener: ItemClickListener?) :
    RecyclerView.Adapter<CameraListFilterAdapter.CameraViewHolder>() {

    private var cameraList: List<CameraFaceEventFilter> = ArrayList()

    class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rbCameraFilter: RadioButton = view.findViewById(R.id.rb_camera_filter)
    }

    fun update(list: List<CameraFaceEventFilter>) {
        cameraList = list
        notifyDataSetChanged()
    }

    /** Keeps the shown rows and redraws their ticks from the entries' selection. */
    fun updateonSelection(list: List<CameraFaceEventFilter>) {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CameraViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_camera_filter, parent, false))

    override fun getItemCount() = cameraList.size

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val item = cameraList[position]
        holder.rbCameraFilter.text = item.cameraName
        // A null isCameraSelected counts as not selected.
        holder.rbCameraFilter.isChecked = item.isCameraSelected == true
        // The tag keeps the state as it was bound. A tap on a RadioButton ticks it before its
        // click listener runs, so isChecked alone cannot tell what it was before.
        holder.rbCameraFilter.tag = item.isCameraSelected == true
        fragment.onClickList(holder.rbCameraFilter, item)
    }
}
