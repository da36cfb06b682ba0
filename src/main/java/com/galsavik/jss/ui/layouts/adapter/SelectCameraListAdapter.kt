/*
 * Shows a camera list where tapping a row toggles its selection. The selection state is stored on
 * the CameraListModel itself, and the check icon is updated directly. Each toggle is reported to
 * the RecylerViewItemClickListener with 1 for selected and -1 for deselected. Each row also has an
 * options icon whose dialog can open the camera's events screen. The casts there require the
 * context to be a NavigationDrawerActivity. Thumbnails are bound through a
 * CameraLayoutItemViewHolder that shares one bitmap cache across all rows.
 */
package com.galsavik.jss.ui.layouts.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.camerahome.cameras.CameraEntry
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.events.EventsFragment
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.uitls.InMemoryBitmapCache
import com.galsavik.jss.uitls.RecylerViewItemClickListener

class SelectCameraListAdapter : RecyclerView.Adapter<SelectCameraListAdapter.MyViewHolder> {

    private val context: Context
    val recylerViewItemClickListener: RecylerViewItemClickListener
    private var data: List<CameraListModel> = listOf()
    var selectedCameraList: ArrayList<CameraEntry> = ArrayList()
    private val bitmapCache = InMemoryBitmapCache()

    constructor(context: Context, recylerViewItemClickListener: RecylerViewItemClickListener) : super() {
        this.context = context
        this.recylerViewItemClickListener = recylerViewItemClickListener
        selectedCameraList = ArrayList()
    }

    class MyViewHolder : RecyclerView.ViewHolder {
        val cameraShow: ImageView = itemView.findViewById(R.id.camera_show_alert_dialogbox)
        val ivCameraSelection: ImageView = itemView.findViewById(R.id.iv_camera_selection)
        val cameraNotificationOffIcon: ImageView = itemView.findViewById(R.id.camera_notification_off_icon)

        constructor(view: View) : super(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_camera_list, parent, false)
        return MyViewHolder(view)
    }

    private fun getEntry(position: Int): CameraListModel {
        return data.get(position)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Both branches set the icon and its visibility, because recycled holders keep whatever
        // the previous row left there.
        if (getEntry(position).isSelected) {

            holder.ivCameraSelection.visibility = View.VISIBLE
            holder.ivCameraSelection.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable
                        .ic_action_check
                )
            )
        } else {
            holder.ivCameraSelection.visibility = View.GONE
            holder.ivCameraSelection.setImageDrawable(null)
        }
        // Shows the muted-notifications icon only when the camera's alerts_muted flag is set.
        if (getEntry(position).camera._misc.notificationSetting.alerts_muted) {
            holder.cameraNotificationOffIcon.visibility = View.VISIBLE
        } else {
            holder.cameraNotificationOffIcon.visibility = View.GONE
        }

        // Flips isSelected on the model and updates the icon right away, without rebinding. The
        // position is captured here and looked up again at tap time.
        holder.itemView.setOnClickListener(View.OnClickListener {

            if (getEntry(position).isSelected) {
                getEntry(position).isSelected = false

                holder.ivCameraSelection.visibility = View.GONE
                holder.ivCameraSelection.setImageDrawable(null)
                // -1 tells the listener the camera was deselected.
                recylerViewItemClickListener.onItemClick(
                    it, position, -1, getEntry(position)
                )

            } else {
                getEntry(position).isSelected = true
                holder.ivCameraSelection.visibility = View.VISIBLE
                holder.ivCameraSelection.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable
                            .ic_action_check
                    )
                )
                // 1 tells the listener the camera was selected.
                recylerViewItemClickListener.onItemClick(it, position, 1, getEntry(position))

            }

        })

        // The options icon is hidden on every bind, so its click handler below runs only if
        // something else makes it visible.
        holder.cameraShow.visibility = View.GONE
        holder.cameraShow.setOnClickListener(View.OnClickListener {
            val dialogListItems =
                arrayOf(
                    "Turn off Camera",

                    "Turn off Notification",
                    "Camera Setting",
                    "Events"
                )
            // The context must be an Activity to build the dialog. The Events branch further needs
            // AppCompatActivity and NavigationDrawerActivity.
            val builder =
                AlertDialog.Builder(context as Activity)
            builder.setItems(dialogListItems) { dialog, which ->
                when (which) {
                    // Index 3 matches "Events" in dialogListItems, so reordering that array
                    // changes which choice this branch handles.
                    3 -> {
                        // Adds an EventsFragment for this camera's id, owner name and online state
                        // into frame_layout_navigation.
                        Utils.addFragment(
                            context as AppCompatActivity,
                            EventsFragment.newInstance(
                                getEntry(position).camera.id,
                                "camera",
                                false,
                                getEntry(position).camera.owner_name,
                                getEntry(position).camera.online
                            ),
                            true,
                            EventsFragment.toString(),
                            R.id
                                .frame_layout_navigation
                        )
                        (context as NavigationDrawerActivity).mainTitle.text =
                            context.resources.getString(R.string.event_clips)
                        // Hides the activity's turnOff view while the events screen is shown.
                        context.findViewById<ImageView>(R.id.turnOff).visibility = View
                            .GONE
                    }

                    else -> {
                        dialogListItems[which]
                    }
                }
            }
            val dialog = builder.create()
            val v = dialog.listView
            // Separates the dialog choices with light gray dividers 2 pixels high, and appends an
            // empty footer view.
            v.divider =
                ColorDrawable(Color.LTGRAY)
            v.dividerHeight = 2
            v.setFooterDividersEnabled(false)
            v.addFooterView(View(context))
            dialog.show()
            // Once shown, the dialog is not dismissed by touches outside it.
            dialog.setCanceledOnTouchOutside(false)

        })



        // Each bind attaches a new CameraLayoutItemViewHolder, which uses the adapter-wide
        // bitmapCache for the row's image.
        holder.itemView.tag = CameraLayoutItemViewHolder(holder.itemView, bitmapCache)
        (holder.itemView.tag as CameraLayoutItemViewHolder).bind(getEntry(position))

    }


    fun update(entries: List<CameraListModel>) {
        // Keeps the given list reference, then redraws every row. Selection flags live on these
        // models, so they carry over only if the same objects are passed back in.
        data = entries
        notifyDataSetChanged()

    }
}
