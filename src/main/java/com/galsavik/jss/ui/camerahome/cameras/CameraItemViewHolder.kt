/*
 * Fills one camera tile view from a CameraListModel: thumbnail, rotation, status label, clock and
 * name. Online cameras get a cached bitmap at once, then a live preview loaded through Glide from
 * a URL that carries the access token; the angle is applied to the view and the URL and angle are
 * recorded in the shared JssUtils.photoThumbnails map. Offline cameras get the placeholder, lose
 * their map entry, and get grey status text chosen from server connection, turn-off time and
 * camera connection. Tariff checks run last, so "Not configured" overrides any earlier label,
 * including "Live". bind is marked @UiThread because it touches views.
 */
package com.galsavik.jss.ui.camerahome.cameras

import app.network.auth.ApiClientHolder
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.model.URLRotationModel
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.InMemoryBitmapCache
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.getNotificationOffTime
import com.galsavik.sso.util.Log

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds the tile's root view and a bitmap cache keyed by camera id, both supplied by the caller.
 */
class CameraItemViewHolder(
    val containerView: View,
    private val bitmapCache: InMemoryBitmapCache
) {
    /**
     * Written by bind with the id of the camera last bound to this tile.
     */
    private var currentCameraId: String = ""
    @SuppressLint("SetTextI18n")
    @UiThread
    fun bind(entry: CameraListModel) {

        fun updateImageIfActual(cameraId: String, bitmap: Bitmap) {
            val navigationDrawerActivity = containerView.context as NavigationDrawerActivity

            // The posted UI-thread action currently does nothing
            navigationDrawerActivity.runOnUiThread { }
        }

        // The tag set two lines below is what the check before the rotation block compares the
        // camera id against.
        currentCameraId = entry.camera.id
        containerView.findViewById<CardView>(R.id.rl_imageview).setClipToOutline(true)
        containerView.findViewById<ImageView>(R.id.imageView).setTag(entry.camera.id)

        if (entry.camera.online) {

            // A cached bitmap is shown immediately; on a miss the placeholder is shown with zero
            // rotation and any stale thumbnail record for this camera is removed.
            val bitmap = bitmapCache.get(entry.camera.id)
            if (bitmap != null) {
                containerView.findViewById<ImageView>(R.id.imageView).setImageBitmap(bitmap)
            } else {
                containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)
                containerView.findViewById<ImageView>(R.id.imageView).setRotation(0f)
                JssUtils.photoThumbnails.remove(entry.camera.id)
            }

            // For id "42" the URL becomes "<base>/cameras/42/live_preview?access_token=<token>".
            val REFERENCE_JSS = ApiClientHolder.baseUrl.toString()
            var mStr = REFERENCE_JSS + "/" + "cameras" + "/" + entry.camera.id + "/" + "live_preview" +
                    "?access_token=" + JSSCommunicator.getZentarixNetworkSdk(containerView.findViewById<ImageView>(R.id.imageView).context).accessTokenId


            try {
                // The Glide request replaces whatever was set above once it completes.
                // Placeholder, error and fallback all use the same drawable, DATA caches the
                // fetched source on disk, and the memory cache is skipped. Exceptions are printed
                // and the bind continues.
                val glideUrl = Glide.with(containerView.findViewById<ImageView>(R.id.imageView).context).load(mStr)

                glideUrl.apply(RequestOptions().placeholder(R.drawable.jss_camera_place_holder)
                    .error(R.drawable.jss_camera_place_holder).fallback(R.drawable.jss_camera_place_holder))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true).listener(null).into(containerView.findViewById<ImageView>(R.id.imageView))
            }
            catch (e:Exception){
                e.printStackTrace()
            }

            // Each of the four known rotations sets the view angle and stores the URL and angle
            // under the camera id. Any other rotation value stores nothing and leaves the view at
            // its current angle.
            if(entry.camera.id ==containerView.findViewById<ImageView>(R.id.imageView).tag) {
                val APP_TOKEN = JSSCommunicator.getZentarixNetworkSdk(containerView.findViewById<ImageView>(R.id.imageView).context).accessTokenId

                if (entry.camera.rotation == AppLog.ROTATION_ZERO) {
                    containerView.findViewById<ImageView>(R.id.imageView).setRotation(AppLog.ROTATION_ZERO.toFloat())
                    val urlRotationModel = URLRotationModel(mStr, AppLog.ROTATION_ZERO.toFloat())
                    JssUtils.photoThumbnails.put(entry.camera.id, urlRotationModel)

                }  else if (entry.camera.rotation == AppLog.ROTATION_90) {
                    containerView.findViewById<ImageView>(R.id.imageView).setRotation(AppLog.ROTATION_90.toFloat())

                    val urlRotationModel = URLRotationModel(mStr, AppLog.ROTATION_90.toFloat())
                    JssUtils.photoThumbnails.put(entry.camera.id, urlRotationModel)
                }

                else if (entry.camera.rotation == AppLog.ROTATION_180) {
                    val urlRotationModel = URLRotationModel(mStr, AppLog.ROTATION_180.toFloat())
                    JssUtils.photoThumbnails.put(entry.camera.id, urlRotationModel)
                    containerView.findViewById<ImageView>(R.id.imageView).setRotation(AppLog.ROTATION_180.toFloat())
                }

                else if (entry.camera.rotation == AppLog.ROTATION_270) {
                    containerView.findViewById<ImageView>(R.id.imageView).setRotation(AppLog.ROTATION_270.toFloat())
                    val urlRotationModel = URLRotationModel(mStr, AppLog.ROTATION_270.toFloat())
                    JssUtils.photoThumbnails.put(entry.camera.id, urlRotationModel)
                }
            } else {

                containerView.findViewById<ImageView>(R.id.imageView).setRotation(0f)
                containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)
                JssUtils.photoThumbnails.remove(entry.camera.id)
            }


            // Online tiles always read "Live" at this point, though the tariff checks at the end
            // can still replace it.
            containerView.findViewById<TextView>(R.id.offlineLabel).setText("Live")
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#00B09B"))

            try {
                // Formats the current time in the default locale and time zone, for example
                // "14:05:09"; SimpleDateFormat accepts the Long millisecond value as a Number.
                val DATE_FORMAT = "HH:mm:ss"
                val dateFormat = SimpleDateFormat(DATE_FORMAT)
                val currentTime = dateFormat.format(System.currentTimeMillis())
                if (!TextUtils.isEmpty(currentTime)) {
                    containerView.findViewById<TextView>(R.id.tv_current_time).setText(currentTime)
                }


                containerView.findViewById<TextView>(R.id.tv_current_time).setVisibility(View.VISIBLE)


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        else {


           // Loading the placeholder through Glide into the same view means this request, rather
           // than an earlier preview request for the view, is the one that completes.
           containerView.findViewById<ImageView>(R.id.imageView).setBackgroundColor(Color.parseColor("#00000000"))
           containerView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.jss_camera_place_holder)

            Glide.with(containerView.findViewById<ImageView>(R.id.imageView).context).load(R.drawable.jss_camera_place_holder)
                .apply(RequestOptions().placeholder(R.drawable.jss_camera_place_holder)
                    .error(R.drawable.jss_camera_place_holder).fallback(R.drawable.jss_camera_place_holder))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true).listener(null).into(containerView.findViewById<ImageView>(R.id.imageView))
            containerView.findViewById<ImageView>(R.id.imageView).setRotation(0f)
            JssUtils.photoThumbnails.remove(entry.camera.id)
            containerView.findViewById<TextView>(R.id.tv_current_time).setVisibility(View.GONE)
            // Label precedence on a connected server: -1 means turned off with no end time,
            // another nonzero value means turned off until that moment, and 0 falls through to the
            // camera's own connection state.
            if(entry.server.connected){
                if(entry.camera.turned_off_until.toInt() == -1){
                    containerView.findViewById<TextView>(R.id.offlineLabel).setText(containerView.resources.getString(R.string.str_turned_off))


                }
                else if(entry.camera.turned_off_until.toInt() != -1&& entry.camera.turned_off_until.toInt() != 0){


                    // turned_off_until is treated as seconds, so 1000 becomes a Date at 1,000,000
                    // ms.
                    var time = Date(entry.camera.turned_off_until.toLong() * 1000)

                    Log.i("CameraUntilOff ${entry.camera.turned_off_until.toLong() *1000}")
                    Log.i("CameraUntilOff ${entry.camera.turned_off_until}")

                    containerView.findViewById<TextView>(R.id.offlineLabel).setText(containerView.resources.getString(R.string.str_turned_off)+" "+ getNotificationOffTime(time))

                }

                else if (!entry.camera.connected) {
                    containerView.findViewById<TextView>(R.id.offlineLabel)
                        .setText(containerView.resources.getString(R.string.camera_state_offline))
                } else {



                    // This is inside the offline branch, where camera.online is false, so this
                    // step sets the turned-off text.
                    if(entry.camera.online){
                        if(entry.camera.online){
                            containerView.findViewById<TextView>(R.id.offlineLabel).setText("Live")
                        }
                    }else {
                        containerView.findViewById<TextView>(R.id.offlineLabel).setText(containerView.resources.getString(R.string.str_turned_off))
                    }



                }
            }
            else {
                // Server not connected overrides every camera-level state.
                containerView.findViewById<TextView>(R.id.offlineLabel).setText("No connection")
            }

              // An expired tariff or a missing one replaces whatever label was chosen above.
              if(entry.camera._misc.tariff!=null && entry.camera._misc.tariff?.expired!!){
                containerView.findViewById<TextView>(R.id.offlineLabel).setText("Not configured")

            }
            else if(entry.camera._misc.tariff == null){
                containerView.findViewById<TextView>(R.id.offlineLabel).setText("Not configured")

            }






            // Every offline label ends up grey.
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#a9a9a9"))
        }

        // This tariff check runs for online and offline cameras alike, so it also overrides "Live"
        // and its colour.
        containerView.findViewById<TextView>(R.id.cameraNameLabel).setText(entry.camera.name)
        if(entry.camera._misc.tariff==null) {
            containerView.findViewById<TextView>(R.id.offlineLabel).setText("Not configured")
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#a9a9a9"))
        }else if(entry.camera._misc.tariff?.expired!!){
            containerView.findViewById<TextView>(R.id.offlineLabel).setText("Not configured")
            containerView.findViewById<TextView>(R.id.offlineLabel).setTextColor(Color.parseColor("#a9a9a9"))
        }


    }

    /**
     * Colour ints parsed once, when the companion object is initialised.
     */
    companion object {
        val PROGRESS_COLOR = Color.parseColor("#404040")
        val ERROR_COLOR = Color.parseColor("#603030")
    }

    /**
     * Rotates about the origin, and the output bitmap is sized to the rotated bounds; for 90
     * degrees, a 640x480 source gives 480x640. The true flag turns on filtering while it is
     * transformed.
     */
    fun RotateBitmap(source: Bitmap, angle: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

}
