/*
 * Renders one RecyclerView row per camera in serverData, so the row count ignores the other lists.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder hands each row to inflateView.
 * inflateView looks up the camera's notification settings in notificationDetailsList, then sets
 * the last-online time and the notification-off icon. It also binds a CameraItemViewHolder that
 * shares one bitmap cache, and wires the row and options-button clicks. getNotificationDetailsList
 * swaps in new settings and rebinds every row.
 */
package com.galsavik.jss.ui.drawer_menu.group

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.model.CameraNotificationList
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.InMemoryBitmapCache
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import java.text.SimpleDateFormat
import java.util.Date

class CameraGroupAdapter(
    private val fragment: GroupFragment,
    private val con: Activity?,
    private var listIterator: List<String>,
    private var serverData: List<CameraListModel>,
    private var notificationDetailsList: List<CameraNotificationList>
) : RecyclerView.Adapter<CameraGroupAdapter.ViewHolder>() {

    /**
     * One cache instance is handed to every CameraItemViewHolder this adapter creates, so all rows
     * share it.
     */
    private val bitmapCache: InMemoryBitmapCache = InMemoryBitmapCache()
    /**
     * Null when the adapter was built without an activity; the owner check below then compares
     * against null.
     */
    private val sharedPreferences: JssSharedPreferenceUtils? by lazy { con?.let { JssSharedPreferenceUtils(it) } }

    private fun getEntry(idx: Int): CameraListModel {
        return this.serverData[idx]
    }

    @SuppressLint(value = ["SimpleDateFormat"])
    private fun inflateView(
        holder: ViewHolder,
        i: Int
    ) {

        // The channel flags start as true, so a camera with no settings entry passes true for both
        // to the popup.
        var cameraNotificationData: CameraNotificationList? = null
        var isEmailNoti: Boolean? = true
        var isPush: Boolean? = true
        try {
            // The last matching entry wins; with no match, last throws, the catch keeps
            // cameraNotificationData null and the icon is hidden below.
            cameraNotificationData =
                notificationDetailsList.last { it.camera_id == this.getEntry(i).camera.id }
            isEmailNoti = cameraNotificationData.cameraChannel.email
            isPush = cameraNotificationData.cameraChannel.push
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // con!! throws here if the adapter was built with a null activity.
        holder.itemView.setOnClickListener { view ->
            JSSPlayerActivity.start(
                this.con!!,
                this.serverData[i].camera.id,
                this.serverData[i].camera.name,
                ""
            )
        }

        // last_online is taken as seconds and scaled to milliseconds, so 90 becomes 90000. A null
        // value leaves whatever text the recycled row already had.
        this.serverData[i].camera.last_online?.let {
            // The pattern has no date part, so only the time of day shows, in the device's default
            // time zone.
            val sdf = SimpleDateFormat("HH:mm:ss")
            val netDate = Date((it * 1000).toLong())
            val date = sdf.format(netDate)
            if (!TextUtils.isEmpty(date))
                holder.tvCurrentTime.text = date
        }
        val email = sharedPreferences?.getValueString(
            JssSharedPreferenceUtils.KEY_USER,
            ""
        );
        // The icon logic runs only when the camera's owner equals the signed-in user's stored
        // email.
        if (this.getEntry(i).camera.owner.equals(email)) {
            if (cameraNotificationData != null) {
                // mute_until is a timestamp in seconds; -1 keeps the camera muted, 0 means not muted
                if (cameraNotificationData.mute_until != 0L && cameraNotificationData.mute_until != -1L) {
                    val currentTime: Long = System.currentTimeMillis()
                    // For example, mute_until 100 becomes 100000 ms, which is long past, so the
                    // icon is hidden; a future value shows it.
                    if ((cameraNotificationData.mute_until * 1000) < currentTime) {
                        if (cameraNotificationData.mute_until != 0L) {
                            holder.cameraNotificationOffIcon.visibility = View.GONE
                        }
                    } else {
                        holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                    }
                } else if (cameraNotificationData.mute_until == -1L) {
                    holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                } else if (cameraNotificationData.mute_until == 0L) {
                    // With no mute set, the icon shows only when both push and email are off.
                    if (isPush!!) {
                        holder.cameraNotificationOffIcon.visibility = View.GONE
                    } else if (isEmailNoti!!) {
                        holder.cameraNotificationOffIcon.visibility = View.GONE
                    } else {
                        holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                    }
                }
            } else {
                holder.cameraNotificationOffIcon.visibility = View.GONE
            }
        } else {
            // Rows the user does not own always end with the icon hidden, which clears state left
            // by a recycled row.
            if (holder.cameraNotificationOffIcon.visibility == View.VISIBLE) {
                holder.cameraNotificationOffIcon.visibility = View.GONE
            }
        }


        // A new CameraItemViewHolder is built and stored as the view tag on every bind, not reused
        // across binds.
        holder.itemView.setTag(CameraItemViewHolder(holder.itemView, bitmapCache))

        val viewHolder = holder.itemView.getTag() as CameraItemViewHolder

        viewHolder.bind(this.serverData[i])

        viewHolder.containerView.findViewById<ImageView>(R.id.camera_show_alert_dialogbox)
            .setOnClickListener { view ->
                val mute_until =
                    cameraNotificationData?.mute_until ?: 0L;
                fragment.cameraOptionPopup(
                    this.getEntry(i).camera.id,
                    i,
                    viewHolder.containerView.findViewById(R.id.camera_show_alert_dialogbox),
                    this.getEntry(i).camera,
                    false,
                    this.getEntry(i).server,
                    mute_until,
                    isEmailNoti, isPush
                )

            }

    }

    override fun getItemCount(): Int {
        return this.serverData.size
    }

    /**
     * Replaces the settings list and redraws every row so their icons reflect the new data.
     */
    fun getNotificationDetailsList(notificationDetailsList: List<CameraNotificationList>) {
        this.notificationDetailsList = notificationDetailsList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        inflateView(holder, position)


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(
            LayoutInflater.from(this.con)
                .inflate(R.layout.jss_view_camera, parent, false)
        )
    }

    /**
     * Holds the two views that inflateView changes directly; the rest of the row is bound through
     * CameraItemViewHolder.
     */
    class ViewHolder : RecyclerView.ViewHolder {
        val tvCurrentTime: TextView
        val cameraNotificationOffIcon: ImageView

        constructor(view: View) : super(view) {
            tvCurrentTime = view.findViewById(R.id.tv_current_time)
            cameraNotificationOffIcon =
                view.findViewById(R.id.camera_notification_off_icon)
        }


    }

}
