/*
 * Fetches a camera's live preview image through the network SDK, decodes it into a Bitmap and
 * reports the result through callbacks. An updater is built in steps: forCamera takes the camera
 * id, onValue adds the success callback, and onError adds the error callback and a context to
 * produce a LivePreviewUpdater. Calling update enqueues the preview call with this object as its
 * status listener. onChanged then handles the completed call.
 */
package com.galsavik.jss.uitls

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.v5.Api5Service
import com.galsavik.jss.application.JSSCommunicator
import java.io.ByteArrayInputStream
import okhttp3.ResponseBody

class LivePreviewUpdater(
    private val cameraId: String,
    val onValue: (String, Bitmap) -> Unit,
    val onError: (String, Exception?) -> Unit,
    context: Context
) : CallStatusListener<ResponseBody> {

    /**
     * Only this application context is kept, and it is used solely to reach the SDK in update.
     */
    private val appContext: Context = context.applicationContext

    companion object {
        fun forCamera(cameraId: String): BaseLivePreviewUpdater {
            return BaseLivePreviewUpdater(cameraId)
        }
    }

    // Returns null when no API service or call is available
    fun update(): Unit? {
        val api: Api5Service? = JSSCommunicator
            .getZentarixNetworkSdk(appContext)
            .api5Service

        return api?.getLivePreview(cameraId)
            ?.let {
                // Registering this instance means the result arrives in onChanged. The let maps a
                // successful enqueue to a non-null Unit.
                it.enqueue(this)
                Unit
            }
    }

    override fun onChanged(
        call: NetworkCall<ResponseBody>?,
        status: CallStatusListener.CallStatus,
        response: ResponseBody?,
        error: NetworkError?
    ) {

        // Statuses before completion return without calling either callback.
        if (!status.isCompleted()) return

        if (status == CallStatusListener.CallStatus.SUCCEEDED && response != null) {

            // The body is read and decoded on a new thread, so onValue and onError from this
            // branch run on that thread.
            Thread {
                try {
                    val bitmap = BitmapFactory.decodeStream(
                        ByteArrayInputStream(response.bytes())
                    )

                    if (bitmap != null) {
                        onValue(cameraId, bitmap)
                    } else {
                        onError(cameraId, Exception("Decode failed"))
                    }
                } catch (e: Exception) {
                    onError(cameraId, e)
                }
            }.start()

        } else {
            // Any other completed status, or success with a null body, passes on the SDK error,
            // which may be null.
            onError(cameraId, error)
        }
    }
}

fun SuccessLivePreviewUpdater.onError(context: Context, onError: (String, Exception?) -> Unit): LivePreviewUpdater =
    LivePreviewUpdater(cameraId, onValue, onError, context)

fun BaseLivePreviewUpdater.onValue(onValue: (String, Bitmap) -> Unit): SuccessLivePreviewUpdater =
    SuccessLivePreviewUpdater(cameraId, onValue)
