/*
 * Shows a selectable list of cameras, each row with a check mark when selected and an icon when
 * its notifications are off. update() replaces the camera list and the notification settings
 * together and redraws every row. Each bind copies mute, email and push values from the matching
 * notification entry onto the CameraListModel, then sets the icons and wires a tap that flips
 * isSelected and reports it to the listener. Image and labels are drawn by a
 * CameraLayoutItemDashboardViewHolder kept in the row's tag, and all rows share one bitmap cache.
 */
package com.galsavik.jss.ui.layouts

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.model.CameraNotificationList
import com.galsavik.jss.ui.camerahome.cameras.CameraEntry
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.events.EventsFragment
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.layouts.adapter.CameraLayoutItemDashboardViewHolder
import com.galsavik.jss.uitls.InMemoryBitmapCache
import com.galsavik.jss.uitls.RecylerViewItemClickListener

class SelectCameraListDashboardAdapter(
    private val context: Context,
    private val recylerViewItemClickListener: RecylerViewItemClickListener
) :
    RecyclerView.Adapter<SelectCameraListDashboardAdapter.MyViewHolder>() {


    /**
     * Shared by every row's CameraLayoutItemDashboardViewHolder, so a frame stored for a camera is
     * shown again when any row for that camera is rebound.
     */
    private val bitmapCache = InMemoryBitmapCache()
    private var selectedCameraList: ArrayList<CameraEntry> = arrayListOf()
    /**
     * Row positions index this list, and both lists are replaced only by update().
     */
    private var data: List<CameraListModel> = emptyList()
    private var notificationDetailsData: List<CameraNotificationList> = emptyList()

    private fun getEntry(position: Int) = data[position]

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_camera_list, parent, false)
        // The empty listener is replaced in onBindViewHolder by the one that toggles selection.
        view.setOnClickListener { }
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var notification: Boolean? = true
        var email: Boolean? = true
        var detailData: CameraNotificationList? = null
        // If no notification entry matches this camera, last() throws NoSuchElementException. It
        // is caught here, so detailData stays null, email and push keep their default true, and
        // the off icon is hidden on this bind.
        try {
            // When several entries share the camera id, last() picks the final one, so later
            // entries override earlier ones.
            detailData =
                notificationDetailsData.last { it.camera_id == getEntry(position).camera.id }
            email = detailData.cameraChannel.email
            notification = detailData.cameraChannel.push
            val muteUntil = detailData.mute_until
            // Stored on the model so the entry handed to the click listener carries the current
            // mute and channel settings.
            data[position].mute_until = muteUntil
            data[position].isEmailNoti = email
            data[position].isPush = notification
        } catch (exception: Exception) {
            exception.printStackTrace()
        }


        holder.ivSelectImageCircle.visibility = View.VISIBLE

        if (getEntry(position).isSelected) {

            holder.ivCameraSelection.visibility = View.VISIBLE

            holder.ivCameraSelection.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_action_check
                )
            )

        } else {
            holder.ivCameraSelection.visibility = View.GONE

            holder.ivCameraSelection.setImageDrawable(null)
        }

        // Rules for the off icon: -1 shows it, and 0 shows it only when neither push nor email is
        // true, so a null channel counts as off. Any other value is a time in seconds, compared
        // with the clock in milliseconds. Example: 1,700,000,000 becomes 1,700,000,000,000 ms, and
        // the icon shows until the clock passes it.
        if (detailData != null) {
            if (detailData.mute_until == 0L || detailData.mute_until == -1L) {
                if (detailData.mute_until == -1L) {
                    holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                } else if (detailData.mute_until == 0L) {
                    if (notification == true || email == true) {
                        holder.cameraNotificationOffIcon.visibility = View.GONE
                    } else {
                        holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                    }

                }
            } else {
                val currentTime = System.currentTimeMillis()
                if (detailData.mute_until!! * 1000 < currentTime) {
                    holder.cameraNotificationOffIcon.visibility = View.GONE
                } else {
                    holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                }
            }
        } else {
            holder.cameraNotificationOffIcon.visibility = View.GONE
        }

        // Reads isSelected at tap time and flips it. The check icon is updated directly without a
        // notify call. The listener gets 1 for a newly selected camera and -1 for a deselected
        // one, together with the entry.
        holder.itemView.setOnClickListener {

            if (getEntry(position).isSelected) {


                getEntry(position).isSelected = false

                holder.ivCameraSelection.visibility = View.GONE

                holder.ivCameraSelection.setImageDrawable(null)

                recylerViewItemClickListener.onItemClick(it, position, -1, getEntry(position))

            } else {

                getEntry(position).isSelected = true

                holder.ivCameraSelection.visibility = View.VISIBLE

                holder.ivCameraSelection.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_action_check
                    )
                )

                recylerViewItemClickListener.onItemClick(it, position, 1, getEntry(position))
            }


        }


        // The menu button is hidden on every bind, although its tap listener is still set.
        holder.cameraShow.visibility = View.GONE
        holder.cameraShow.setOnClickListener {
            showAlertDialog(context, position)
        }
        // A new helper is made on each bind and kept in the tag; its bind draws the image and
        // labels and starts a live preview request.
        holder.itemView.tag =
            CameraLayoutItemDashboardViewHolder(holder.itemView, bitmapCache).also {
                it.bind(
                    getEntry(position)
                )
            }
    }

    /**
     * Only the fourth option, Events, acts. It needs the context to be a NavigationDrawerActivity,
     * since the casts throw otherwise. It opens EventsFragment for this camera in
     * frame_layout_navigation, sets the drawer title and hides the turnOff view.
     */
    private fun showAlertDialog(context: Context, position: Int) {

        val TURN_OFF_CAM = "Turn off Camera"
        val TURN_OFF_NOTI = "Turn off Notification"
        val CAMERA_SETTING = "Camera Setting"
        val EVENTS = "Events"


        val options = arrayOf(TURN_OFF_CAM, TURN_OFF_NOTI, CAMERA_SETTING, EVENTS)

        val builder = AlertDialog.Builder(context as Activity?)


        builder.setItems(options) { dialog, item ->
            when (item) {
                3 -> {

                    Utils.addFragment(
                        context as AppCompatActivity, EventsFragment.newInstance(
                            getEntry(position).camera.id, "camera",false, getEntry(position).camera.owner_name,getEntry(position).camera.online

                        ), true, EventsFragment.toString(), R.id.frame_layout_navigation
                    )
                    (context as NavigationDrawerActivity).mainTitle.setText(context.resources.getString(R.string.event_clips))
                    context.findViewById<ImageView>(R.id.turnOff).visibility = View.GONE
                }
                else -> {
                    val title = options[item]
                }
            }

        }
        // The dialog's ListView is read after create(), so its divider can be styled before
        // showing.
        val alert = builder.create()

        // Set the ListView divider color
        val listView = alert.listView
        listView.divider = ColorDrawable(Color.LTGRAY)
        listView.dividerHeight = 2
        // Disable footer divider
        listView.setFooterDividersEnabled(false)
        // Add temp footer
        val view = View(context)
        // An empty footer, with footer dividers disabled, keeps a divider line from being drawn
        // under the last option.
        listView.addFooterView(view)

        alert.show()
        // Outside taps do not close the dialog, so it closes only by choosing an option or
        // pressing back.
        alert.setCanceledOnTouchOutside(false)
    }
        /**
         * Looks up the four image views once for each inflated row, so binds reuse them.
         */
        class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCameraSelection = view.findViewById<ImageView>(R.id.iv_camera_selection)
        val cameraShow = view.findViewById<ImageView>(R.id.camera_show_alert_dialogbox)
        val ivSelectImageCircle = view.findViewById<ImageView>(R.id.iv_select_image_circle)
        val cameraNotificationOffIcon = view.findViewById<ImageView>(R.id.camera_notification_off_icon)
    }

    /**
     * Both lists must be passed together, because bind matches cameras to notification entries by
     * camera id. notifyDataSetChanged rebinds every row, which also reapplies the notification
     * settings.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(
        entries: List<CameraListModel>,
        notificationDetailsList: List<CameraNotificationList>
    ) {
        data = entries
        notificationDetailsData = notificationDetailsList
        notifyDataSetChanged()
    }


}
