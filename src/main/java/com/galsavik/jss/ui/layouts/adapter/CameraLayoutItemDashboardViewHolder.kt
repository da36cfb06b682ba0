/*
 * Draws one camera tile: preview image, Live or offline label, current time and name. bind records
 * the camera id in the image view's tag, shows a cached frame or a placeholder, and for online
 * cameras asks LivePreviewUpdater for a fresh frame. Results reach updateImageIfActual, which
 * moves to the UI thread and applies a frame only if the tag still names the same camera, since
 * the view may have been rebound meanwhile. Frames that are shown are saved in the shared cache
 * for later binds.
 */
package com.galsavik.jss.ui.layouts.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AnyThread
import androidx.annotation.UiThread

import com.galsavik.jss.R
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.layouts.ui.CameraListActivityDashboard
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.InMemoryBitmapCache
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.getCameraOffTime
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue

import java.text.SimpleDateFormat
import java.util.Date

class CameraLayoutItemDashboardViewHolder(
    val containerView: View,
    private val bitmapCache: InMemoryBitmapCache
) {

    companion object {
        val PROGRESS_COLOR = Color.parseColor("#404040")
        val ERROR_COLOR = Color.parseColor("#603030")

        /**
         * May be called from any thread. It requires the container view's context to be a
         * CameraListActivityDashboard. A null bitmap, which comes from the error path, or a tag
         * that no longer matches cameraId leads to the placeholder at rotation 0.
         */
        @AnyThread
        private fun updateImageIfActual(
            holder: CameraLayoutItemDashboardViewHolder,
            model: CameraListModel,
            cameraId: String,
            bitmap: Bitmap?
        ) {
            val context = holder.containerView.context
            (context as CameraListActivityDashboard).runOnUiThread {
                if (cameraId == holder.containerView.findViewById<ImageView>(R.id.imageView).tag && bitmap != null) {
                    holder.containerView.findViewById<ImageView>(R.id.imageView).setBackgroundColor(Color.parseColor("#00000000"))
                    holder.containerView.findViewById<ImageView>(R.id.imageView).setImageBitmap(bitmap)
                    // Only the four known rotations are applied; any other value leaves the view's
                    // current rotation.
                    if (model.camera.rotation == AppLog.ROTATION_ZERO) {
                        holder.containerView.findViewById<ImageView>(R.id.imageView).rotation = AppLog.ROTATION_ZERO.toFloat()
                    } else if (model.camera.rotation == AppLog.ROTATION_90) {
                        holder.containerView.findViewById<ImageView>(R.id.imageView).rotation = AppLog.ROTATION_90.toFloat()
                    } else if (model.camera.rotation == AppLog.ROTATION_180) {
                        holder.containerView.findViewById<ImageView>(R.id.imageView).rotation = AppLog.ROTATION_180.toFloat()
                    } else if (model.camera.rotation == AppLog.ROTATION_270) {
                        holder.containerView.findViewById<ImageView>(R.id.imageView).rotation = AppLog.ROTATION_270.toFloat()
                    }
                    // A frame is cached only after it has been shown for the matching camera.
                    holder.bitmapCache[cameraId] = bitmap
                } else {
                    holder.containerView.findViewById<ImageView>(R.id.imageView).rotation = 0f
                    holder.containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)
                }
            }
        }
    }

    private var currentCameraId: String = ""

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    @UiThread
    fun bind(entry: CameraListModel) {
        currentCameraId = entry.camera.id

        // Set before the preview request starts, so that updateImageIfActual can compare late
        // callbacks against it.
        containerView.findViewById<ImageView>(R.id.imageView).tag = entry.camera.id

        if (entry.camera.online) {
            val bitmap = bitmapCache[entry.camera.id]
            if (bitmap != null) {
                // The cached frame is shown turned as this camera's live frames are.
                containerView.findViewById<ImageView>(R.id.imageView).rotation = if (entry.camera.rotation in
                    listOf(AppLog.ROTATION_ZERO, AppLog.ROTATION_90, AppLog.ROTATION_180, AppLog.ROTATION_270)) entry.camera.rotation.toFloat() else 0f
                // A transparent background keeps any earlier background color from showing around
                // the frame.
                containerView.findViewById<ImageView>(R.id.imageView).setBackgroundColor(Color.parseColor("#00000000"))
                containerView.findViewById<ImageView>(R.id.imageView).setImageBitmap(bitmap)
            } else {
                containerView.findViewById<ImageView>(R.id.imageView).rotation = 0f
                containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)
            }

            // Both callbacks are registered before update() is called. An error passes a null
            // bitmap, so the tile falls back to the placeholder.
            LivePreviewUpdater
                .forCamera(cameraId = entry.camera.id)
                .onValue { cameraId, bitmap ->
                    updateImageIfActual(this, entry, cameraId, bitmap)

                }
                .onError(containerView.findViewById<ImageView>(R.id.imageView).context) { cameraId, error ->
                    updateImageIfActual(this, entry, cameraId, null)
                }
                .update()
            containerView.findViewById<TextView>(R.id.offlineLabel).text = "Live"
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#00B09B"))
            var dateStr: String? = null
            try {
                // Uses 24-hour time on the phone's clock, for example 14:05:09. It shows the time
                // of this bind and is not refreshed by this class.
                dateStr = SimpleDateFormat("HH:mm:ss").format(System.currentTimeMillis())
                if (!TextUtils.isEmpty(dateStr)) {
                    containerView.findViewById<TextView>(R.id.tv_current_time).text = dateStr
                }
                containerView.findViewById<TextView>(R.id.tv_current_time).visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Offline tiles never use the cache and always show the placeholder unrotated.
            containerView.findViewById<ImageView>(R.id.imageView).rotation = 0f
            containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)
            containerView.findViewById<TextView>(R.id.tv_current_time).visibility = View.GONE
            if (entry.server.connected) {
                // A value of -1 means turned off with no end time, so the label has no time. A
                // value of 0 clears the label.
                if (entry.camera.turned_off_until.toInt() == -1) {
                    containerView.findViewById<TextView>(R.id.offlineLabel).setText(containerView.resources.getString(R.string.str_turned_off) )
                } else if (entry.camera.turned_off_until.toInt() == -1 || entry.camera.turned_off_until.toInt() == 0) {
                    containerView.findViewById<TextView>(R.id.offlineLabel).text = ""
                } else {
                      // turned_off_until is in seconds, so it is multiplied by 1000 for Date. For
                      // example, 1,700,000,000 becomes 1,700,000,000,000 ms, and the label is the
                      // turned-off text plus getCameraOffTime of that date.
                      val timeLong = Date(entry.camera.turned_off_until * 1000)
                    containerView.findViewById<TextView>(R.id.offlineLabel).setText(containerView.resources.getString(R.string.str_turned_off) + " " + getCameraOffTime(timeLong))
                }
            } else {
                // A lost server connection takes priority over any turned-off state.
                containerView.findViewById<TextView>(R.id.offlineLabel).text = "No connection"
            }
            // Every offline label is grey, whichever text it got above.
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#a9a9a9"))

        }

        // The name is set on every bind, online or not.
        containerView.findViewById<TextView>(R.id.cameraNameLabel).text = entry.camera.name
    }
}
