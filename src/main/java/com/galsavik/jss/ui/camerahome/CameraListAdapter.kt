/*
 * Shows a filtered list of camera entries as RecyclerView rows: tapping a row opens the player,
 * and tapping the menu icon opens the options popup for that camera. Notification settings arrive
 * separately through getNotificationDetailsList and are matched to each row by camera id at bind
 * time. That match decides whether the muted-bell icon shows. Both update and
 * getNotificationDetailsList replace their list and rebind every row, so they can be called in
 * either order. Row content itself is filled by a CameraItemViewHolder wrapped around the row
 * view.
 */
package com.galsavik.jss.ui.camerahome

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.model.CameraNotificationList
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.InMemoryBitmapCache
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.viewmodel.CameraShareViewModel

class CameraListAdapter(
        private val context: Context,
        private val cameraShareModel: CameraShareViewModel,
        private val sharedPreferences: JssSharedPreferenceUtils?,
        var isAdminUser: Boolean = false,
        var fragment: CameraHomeFragment
) : RecyclerView.Adapter<CameraListAdapter.MyViewHolder>() {

    /**
     * One cache instance is handed to every CameraItemViewHolder this adapter creates.
     */
    private val bitmapCache = InMemoryBitmapCache()

    var data: List<CameraListModel> = listOf()
    /**
     * Rows are counted and read from this list, not from data; update points both at the same
     * list, so any filtering has to replace this field and then notify.
     */
    var dataFilterList: List<CameraListModel> = listOf()
    private fun getEntry(i: Int) = dataFilterList[i]

    private var notificationDetailsData: List<CameraNotificationList> = listOf()

    override fun getItemCount(): Int {
        return this.dataFilterList.size
    }

    /**
     * Stores the list and rebinds all rows so the bell icons reflect the new settings.
     */
    fun getNotificationDetailsList(notificationDetailsList: List<CameraNotificationList>) {
        notificationDetailsData = notificationDetailsList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        //code to show and hide bell mute icon
        var notificationData: CameraNotificationList? = null
        var isEmailNoti: Boolean ? = true
        var isPush:Boolean ? = true
        try {
             // last throws when no entry matches the camera id; the catch then leaves
             // notificationData null and both flags true. If several entries share an id, the one
             // latest in the list is used.
             notificationData = notificationDetailsData.last {
                 it.camera_id == this.getEntry(position).camera.id
            }
            isEmailNoti = notificationData?.cameraChannel?.email
            isPush  = notificationData?.cameraChannel?.push
        }catch (e:Exception){
            e.printStackTrace()
        }

        holder.itemView.setOnClickListener {
            val haveInternet = ConnectionDetector().isConnectingToInternet(context)
            if (haveInternet) {
                // The cast needs the adapter's context to be an Activity; the position captured at
                // bind time selects the entry.
                JSSPlayerActivity.start(context as Activity, getEntry(position).camera.id, this.getEntry(position).camera.name,"")
            } else {
                Toast.makeText(context, R.string.msg_no_internet_available, Toast.LENGTH_SHORT).show()
            }
        }

        val sharedPref =sharedPreferences?.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        // The bell logic runs only for cameras whose owner equals the stored user value.
        if((getEntry(position).camera.owner) == sharedPref){
            if(notificationData != null){
                // mute_until is multiplied by 1000 and compared with the clock in milliseconds, so
                // it is held in seconds. For example, 1,700,000,000 becomes 1,700,000,000,000 ms,
                // and the icon stays visible until the clock passes it.
                if(notificationData.mute_until != 0L && notificationData.mute_until != -1L){
                    val currentTime = System.currentTimeMillis()
                    val curfewTime = notificationData.mute_until.times(1000)
                    if(curfewTime < currentTime){
                        notificationData.mute_until
                        holder.cameraNotificationOffIcon.visibility = View.GONE
                    }else{
                        holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                    }
                }else if(notificationData.mute_until != -1L){
                    if(notificationData.mute_until == 0L) {
                        checkNotNull(isPush)
                        if(isPush){
                            holder.cameraNotificationOffIcon.visibility = View.GONE
                        }else{
                            checkNotNull(isEmailNoti)
                            if(isEmailNoti){
                                holder.cameraNotificationOffIcon.visibility = View.GONE
                            }else{
                                holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                            }
                        }
                    }
                } else{
                    holder.cameraNotificationOffIcon.visibility = View.VISIBLE
                }
            }else{
                // An owned camera with no matching settings entry shows no bell.
                holder.cameraNotificationOffIcon.visibility = View.GONE
            }
        }else{
            // Recycled row views may still carry VISIBLE from an owned camera, so rows for other
            // owners are reset to hidden.
            if(holder.cameraNotificationOffIcon.visibility == View.VISIBLE){
                holder.cameraNotificationOffIcon.visibility = View.GONE
            }
        }

        holder.cameraShow.setOnClickListener {
            if (fragment is CameraHomeFragment) {
                val haveInternet = ConnectionDetector().isConnectingToInternet(context)
                if (haveInternet) {
                    // Without a settings entry, the popup receives 0 and the default true flags.
                    var mute_until = 0L
                    if(notificationData !=  null){
                        mute_until = notificationData.mute_until
                    }
                    fragment.cameraOptionPopup(getEntry(position).camera.id, position, holder.cameraShow, getEntry(position).camera, isAdminUser, getEntry(position).server,mute_until, isEmailNoti, isPush
                    )
                } else {
                    Toast.makeText(context, R.string.msg_no_internet_available, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // A new CameraItemViewHolder is built on every bind, stored in the view's tag, and read
        // straight back so it can fill the row from the entry.
        holder.itemView.tag = CameraItemViewHolder(holder.itemView, bitmapCache)

        val viewHolder = holder.itemView.tag as CameraItemViewHolder
        viewHolder.bind(getEntry(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Every viewType gets the same layout; SectionedRecyclerViewAdapter passes its own view
        // type minus one here.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.jss_view_camera, parent, false)
        return MyViewHolder(v)
    }

    fun update(entries: List<CameraListModel>) {
        // Replacing both lists drops any filter that was in place.
        this.data = entries
        this.dataFilterList = entries
        notifyDataSetChanged()
    }

    /**
     * Looks up the views the adapter touches directly, once per inflated row; the casts throw if
     * the layout lacks these ids.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeTxt = view.findViewById(R.id.tv_current_time) as TextView
          var cameraShow = view.findViewById(R.id.camera_show_alert_dialogbox) as ImageView
        val cameraNotificationOffIcon = view.findViewById(R.id.camera_notification_off_icon) as ImageView


    }

}
