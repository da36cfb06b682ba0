/*
 * Binds one camera list entry to a recycled row view, filling in the name, a status label and a
 * preview image. For an online camera, bind shows the cached bitmap or a placeholder at once, then
 * asks LivePreviewUpdater for a fresh preview. Both the value and error callbacks go to
 * updateImageIfActual, which moves to the UI thread and compares the callback's camera id with the
 * image view's tag. That tag is the state shared between bind and the callbacks, so bind must set
 * it before it starts the request. A successful frame is stored in bitmapCache so the next bind
 * can show it immediately.
 */
package com.galsavik.jss.ui.layouts.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import com.galsavik.jss.R
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.layouts.ui.CameraListActivity
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.InMemoryBitmapCache
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.getCameraOffTime
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import java.text.SimpleDateFormat
import java.util.Date

class CameraLayoutItemViewHolder(
    val containerView: View,
    private val bitmapCache: InMemoryBitmapCache
) {

    companion object {
        val PROGRESS_COLOR = Color.parseColor("#404040")
        val ERROR_COLOR = Color.parseColor("#603030")
    }

    /**
     * Records the last bound camera id; the staleness check in updateImageIfActual reads the image
     * view tag instead.
     */
    private var currentCameraId = ""

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    @UiThread
    fun bind(entry: CameraListModel) {
        currentCameraId = entry.camera.id
        // Tagging before the preview request lets a late result for a camera this row previously
        // showed be recognised and dropped.
        containerView.findViewById<ImageView>(R.id.imageView).tag = entry.camera.id

        if (entry.camera.online) {
            val cachedBitmap = bitmapCache.get(entry.camera.id)
            // Recycled rows keep the previous camera's rotation, so it is reset before any image
            // is shown.
            containerView.findViewById<ImageView>(R.id.imageView).rotation = 0f
            if (cachedBitmap != null) {
                containerView.findViewById<ImageView>(R.id.imageView).setImageBitmap(cachedBitmap)
                applyCameraRotation(entry)
            } else {
                containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)
            }
            // A failed update passes a null bitmap, which makes updateImageIfActual fall back to
            // the placeholder.
            LivePreviewUpdater.forCamera(entry.camera.id)
                .onValue { cameraId, bitmap -> updateImageIfActual(entry, cameraId, bitmap) }
                .onError(containerView.findViewById<ImageView>(R.id.imageView).context) { cameraId, error ->
                    updateImageIfActual(
                        entry,
                        cameraId,
                        null
                    )
                }
                .update()
            containerView.findViewById<TextView>(R.id.offlineLabel).text = "Live"
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#00B09B"))
            try {
                // This is the wall-clock time at bind, not the capture time of the preview.
                val currentTime = SimpleDateFormat("HH:mm:ss")
                    .format(System.currentTimeMillis())
                if (!TextUtils.isEmpty(currentTime))
                    containerView.findViewById<TextView>(R.id.tv_current_time).text = currentTime
                containerView.findViewById<TextView>(R.id.tv_current_time).visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            containerView.findViewById<ImageView>(R.id.imageView).setBackgroundColor(Color.parseColor("#00000000"))
            containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)
            containerView.findViewById<ImageView>(R.id.imageView).rotation = 0f
            containerView.findViewById<TextView>(R.id.tv_current_time).visibility = View.GONE
            if (entry.server.connected) {
                // A value of -1 shows the plain turned-off text. A value of 0 leaves the label as
                // it was. Any other value is taken as seconds, times 1000 for Date's milliseconds,
                // and appended as the resume time.
                if (entry.camera.turned_off_until.toInt() != -1) {
                    if (entry.camera.turned_off_until.toInt() != -1 && entry.camera.turned_off_until.toInt() != 0) {
                        val resumeDate = Date(entry.camera.turned_off_until * 1000)
                        containerView.findViewById<TextView>(R.id.offlineLabel).text = containerView.resources.getString(R.string.str_turned_off) + " " + getCameraOffTime(resumeDate)
                    }
                } else {
                    containerView.findViewById<TextView>(R.id.offlineLabel).text =
                        containerView.resources.getString(R.string.str_turned_off)
                }
            } else {
                containerView.findViewById<TextView>(R.id.offlineLabel).text = "No connection"
            }
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#a9a9a9"))

        }
        containerView.findViewById<TextView>(R.id.cameraNameLabel).text = entry.camera.name

        // Runs last so a missing or expired tariff overrides every status set above, including
        // Live.
        if (entry.camera._misc.tariff == null || entry.camera._misc.tariff?.expired!!) {
            containerView.findViewById<TextView>(R.id.offlineLabel).text = "Not configured"
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#a9a9a9"))
        }
    }

    /**
     * Only the four AppLog rotation constants change the view; any other value leaves its rotation
     * as it was.
     */
    private fun applyCameraRotation(entry: CameraListModel) {
        when (entry.camera.rotation) {
            AppLog.ROTATION_ZERO -> containerView.findViewById<ImageView>(R.id.imageView).rotation =
                AppLog.ROTATION_ZERO.toFloat()
            AppLog.ROTATION_90 -> containerView.findViewById<ImageView>(R.id.imageView).rotation =
                AppLog.ROTATION_90.toFloat()
            AppLog.ROTATION_180 -> containerView.findViewById<ImageView>(R.id.imageView).rotation =
                AppLog.ROTATION_180.toFloat()
            AppLog.ROTATION_270 -> containerView.findViewById<ImageView>(R.id.imageView).rotation =
                AppLog.ROTATION_270.toFloat()
        }
    }

    /**
     * Needs the row's context to be a CameraListActivity for the cast to the UI thread. Results
     * whose camera id differs from the current tag are ignored.
     */
    private fun updateImageIfActual(
        entry: CameraListModel,
        updatedCameraId: String,
        bitmap: Bitmap?
    ) {
        (containerView.context as CameraListActivity).runOnUiThread {
            if (updatedCameraId != containerView.findViewById<ImageView>(R.id.imageView).tag) {

                return@runOnUiThread
            }
            if (bitmap != null) {
                containerView.findViewById<ImageView>(R.id.imageView).setImageBitmap(bitmap)
                // Only successful frames are cached, so a failed update never replaces a good
                // cached image.
                bitmapCache.set(updatedCameraId, bitmap)
                applyCameraRotation(entry)

            } else {
                // Rotation is reset because the placeholder must not inherit the rotation of a
                // previous frame.
                containerView.findViewById<ImageView>(R.id.imageView).rotation = 0f
                containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)
            }
        }
    }
}
