/*
 * Shows the selected cameras in a RecyclerView as grid or list rows, with the row style fixed once
 * by the constructor's viewType. Rows are filled when they attach to the window, not in
 * onBindViewHolder, and each attach records its position in visibleViews. Inside
 * CameraLayoutDetailsActivity, each visible position requests a live preview URL and hands it to
 * that activity to open a web socket. Detaching a row removes its position and asks the activity
 * to dispose that socket. The list stays empty until update supplies entries.
 */
package com.galsavik.jss.ui.layouts.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraPreviewResponse
import com.galsavik.jss.model.CameraPreviewResponseJson
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.layouts.model.SelectedCameraModel
import com.galsavik.jss.ui.layouts.ui.CameraLayoutDetailsActivity
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.JssUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import app.network.auth.ApiClientHolder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("NotifyDataSetChanged")
class UpdateCameraLayoutAdapter(
    val context: Context,
    val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val repo: NetworkRepository = NetworkRepository()
    /**
     * Replaced as a whole by update; getEntry indexes into it, so positions must stay within its
     * size.
     */
    private var data: List<SelectedCameraModel> = listOf()
    /**
     * Applied to every row's name label each time the row attaches; it changes only together with
     * the data through update.
     */
    var isCameraNameVisible = true

    /**
     * Both row layouts must contain these three ids, or building the holder fails at the non-null
     * assignment.
     */
    class LayoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCameraImage: ImageView = view.findViewById(R.id.iv_camera_image)
        val tvCameraName: TextView = view.findViewById(R.id.tv_camera_name)
        val progressbar: ProgressBar = view.findViewById(R.id.progressbar)
    }

    /**
     * Left empty because all binding happens in onViewAttachedToWindow through bindItems, so a row
     * is filled each time it attaches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * getItemViewType returns only GRID_LIST or LINEAR_LIST, so this adapter's own view types
     * never reach the exception branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            GRID_LIST -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.jss_row_camera_layouts, parent, false)
                LayoutViewHolder(view)
            }

            LINEAR_LIST -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.jss_row_camera_layout_list, parent, false)
                LayoutViewHolder(view)
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Every position gets the same type: the constructor's viewType if it is GRID_LIST or
     * LINEAR_LIST, otherwise GRID_LIST. For example, a viewType of 5 yields 0 and the grid row
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        when (viewType) {
            GRID_LIST -> {
                return GRID_LIST
            }

            LINEAR_LIST -> {
                return LINEAR_LIST
            }

            else -> {
                return GRID_LIST
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Swaps in the new list and name flag, then asks RecyclerView to redraw every row.
     */
    fun update(entries: List<SelectedCameraModel>, isCameraNameVisible: Boolean) {
        this.data = entries
        this.isCameraNameVisible = isCameraNameVisible
        notifyDataSetChanged()
    }


    /**
     * The position is marked visible before bindItems, because both bindItems and the stream
     * response check visibleViews before requesting or opening a preview. The cast relies on
     * onCreateViewHolder creating only LayoutViewHolder.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        visibleViews[holder.adapterPosition] = true
        val viewHolder = holder as LayoutViewHolder
        bindItems(viewHolder, viewHolder.adapterPosition, context)
    }

    /**
     * Only within CameraLayoutDetailsActivity is the position dropped and its socket disposed; a
     * response still pending for that position then finds no key and opens nothing.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (context is CameraLayoutDetailsActivity){
            visibleViews.remove(holder.adapterPosition)
            context.disposeSocketPosition(holder.adapterPosition)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (context is CameraLayoutDetailsActivity){
        }
    }

    /**
     * Holds the attached positions and is shared with CameraLayoutDetailsActivity through
     * getCameraLivePreviewWebSocket; only the keys are checked here, and every stored value is
     * true.
     */
    private val visibleViews = HashMap<Int, Boolean>()

    /**
     * The lock on the adapter is held only while the call is enqueued; the response arrives later,
     * outside it.
     */
    @Synchronized
    fun getCameraLivePreviewStream(
        cameraId: String,
        imageView: ImageView,
        progressbar: ProgressBar,
        position: Int
    ) {

        // Skips the network call for a position that is no longer attached.
        if (visibleViews.containsKey(position)){
            ApiClientHolder.apiService
                .streamLivePreview(cameraId).enqueue(object :
                    Callback<CameraPreviewResponse?> {
                    override fun onResponse(
                        call: Call<CameraPreviewResponse?>,
                        response: Response<CameraPreviewResponse?>
                    ) {
                        if (response.isSuccessful) {
                            response.body()?.let { responseBody ->
                                val urlModel: CameraPreviewResponseJson = responseBody.result
                                // Visibility is checked again because the row may have detached
                                // while the request was pending.
                                if (context is CameraLayoutDetailsActivity && visibleViews.containsKey(position)) {
                                    context.getCameraLivePreviewWebSocket(
                                        urlModel.url,
                                        imageView,
                                        progressbar,
                                        cameraId,
                                        position,
                                        visibleViews
                                    )
                                }
                            }
                        } else {
                            // On an HTTP error the spinner is hidden and the status code is
                            // logged; the image keeps whatever bindItems loaded.
                            if (progressbar.visibility == View.VISIBLE) progressbar.visibility =
                                View.GONE
                            JSSLogger.e(
                                "UpdateCameraLayoutAdapter",
                                JssUtils.formatLog(
                                    "GET_CAMERA_LIVE_PREVIEW_STREAM",
                                    response.raw().code
                                )
                            )
                        }
                    }

                    // A network failure only hides the spinner and writes no log entry.
                    override fun onFailure(call: Call<CameraPreviewResponse?>, t: Throwable) {
                        progressbar.visibility = View.GONE
                    }
                })
        }
    }

    private fun bindItems(holder: LayoutViewHolder, pos: Int, mContext: Context) {
        // A camera with an entry in JssUtils.photoThumbnails loads its image from the server's
        // live_preview endpoint, passing the access token in the query. The placeholder shows
        // while loading and on error, and the rotation is copied from that entry.
        if (JssUtils.photoThumbnails[getEntry(pos).cameraId] != null) {
            Glide.with(holder.ivCameraImage.context)
                .load(
                    ApiClientHolder.baseUrl.plus(
                        "/cameras/" + getEntry(pos).cameraId + "/live_preview?access_token=${
                            JSSCommunicator.getZentarixNetworkSdk(holder.ivCameraImage.context).accessTokenId
                        }"
                    )
                )
                .apply(
                    RequestOptions().placeholder(R.drawable.jss_camera_place_holder)
                        .error(R.drawable.jss_camera_place_holder)
                )
                .into(holder.ivCameraImage)
            holder.ivCameraImage.rotation =
                JssUtils.photoThumbnails[getEntry(pos).cameraId]?.rotation!!
        }
        else {
            // Without an entry, the pending Glide load and the bitmap are cleared, so a recycled
            // row does not keep another camera's image.
            Glide.with(holder.ivCameraImage.context).clear(holder.ivCameraImage)
            holder.ivCameraImage.setImageBitmap(null)
        }

        holder.ivCameraImage.tag = getEntry(pos).cameraId

        // When called from onViewAttachedToWindow the position is already in visibleViews, so in
        // CameraLayoutDetailsActivity every attach starts a preview request.
        if (mContext is CameraLayoutDetailsActivity && visibleViews.containsKey(pos)) {
            getCameraLivePreviewStream(
                getEntry(pos).cameraId,
                holder.ivCameraImage,
                holder.progressbar,
                pos
            )
        }

        holder.tvCameraName.visibility = if (isCameraNameVisible) View.VISIBLE else View.GONE
        holder.tvCameraName.text = getEntry(pos).cameraName

        // Connectivity is checked at click time, not bind time. A cameraId of "not_available"
        // shows a toast instead of opening the player, and the cast requires mContext to be an
        // Activity.
        holder.itemView.setOnClickListener {

            if (ConnectionDetector().isConnectingToInternet(mContext)) {
                if (getEntry(pos).cameraId != "not_available") {

                    JSSPlayerActivity.start(mContext as Activity, getEntry(pos).cameraId, getEntry(pos).cameraName, "")
                } else {
                    Toast.makeText(
                        mContext,
                        R.string.msg_camera_not_available,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else Toast.makeText(
                mContext, R.string.msg_no_internet_available, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any pos outside data.
     */
    private fun getEntry(pos: Int): SelectedCameraModel {
        return data[pos]
    }

    /**
     * These row styles are compared against the constructor's viewType; any other value falls back
     * to the grid in getItemViewType.
     */
    companion object {
        private const val GRID_LIST = 0

        private const val LINEAR_LIST = 1
    }

}
