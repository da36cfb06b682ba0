/*
 * cameraResponse chains two requests: the SDK's v5 getCamera, then, on success, a server-list
 * request run through startWorker. When handleResponse receives a ServerListResponse, it pairs
 * that list with the camera kept in the camera field. getMotionSettingsData chains getCamera and
 * getLivePreview and posts both results together. A failure of either SDK call goes through
 * handleException into mException.
 */
package com.galsavik.jss.viewmodel

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ext.getServerError
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListRequestJson
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.network.NetworkRepository
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import okhttp3.ResponseBody

/**
 * One camera for the settings screens: the v5 camera with the user's server list
 * (cameraResponse → passData), or the camera with its live thumbnail
 * (getMotionSettingsData → motionSettingsData, keys "camera_data" and "thumbnail").
 */
class CameraSettingViewModel(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {

    class PassData(val camera: Camera?, val serverList: List<ServerCameraItems>?)

    val passData = MutableLiveData<PassData>()

    val motionSettingsData = MutableLiveData<Map<String, Any>>()

    /**
     * cameraResponse sets this before it requests the server list, so handleResponse can pair the
     * two. It holds the last camera that was loaded.
     */
    private var camera: Camera? = null

    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        val result = response.body()
        // Any other body type, and a null body, is ignored, so passData is posted only for a
        // server list.
        if (result is ServerListResponse) {
            passData.postValue(PassData(camera, result.result.items))
        }
    }

    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }

    fun cameraResponse(cameraId: String) {
        val sdk = JSSCommunicator.getZentarixNetworkSdk(getApplication())
        // When api5Service is null, nothing is requested and passData is not posted.
        sdk.api5Service?.getCamera(cameraId)?.enqueue(adopt<Camera> { state ->
            when (state) {
                is NetworkCallState.Succeeded -> {
                    camera = state.value
                    startWorker {
                        // ownerId is null when the SDK holds no access token, and it is passed on
                        // as it is.
                        repo.getServerList(ServerListRequestJson(sdk.accessToken?.ownerId), sdk.accessTokenId)
                    }
                }
                is NetworkCallState.Failed -> handleException(state.error.getServerError())
                else -> {}
            }
        })
    }

    fun getMotionSettingsData(cameraId: String) {
        val api = JSSCommunicator.getZentarixNetworkSdk(getApplication()).api5Service
        api?.getCamera(cameraId)?.enqueue(adopt<Camera> { state ->
            when (state) {
                is NetworkCallState.Succeeded -> {
                    val cameraData = state.value
                    // The preview is requested only after the camera arrives, so a failed camera
                    // lookup posts no map. api is non-null here because the outer call was made on
                    // it.
                    api.getLivePreview(cameraId).enqueue(adopt<ResponseBody> { preview ->
                        when (preview) {
                            is NetworkCallState.Succeeded -> {
                                // The whole response body is decoded into one bitmap, and
                                // postValue lets the map be posted from the callback's thread.
                                val thumbnail = BitmapFactory.decodeStream(preview.value.byteStream())
                                motionSettingsData.postValue(mapOf("camera_data" to cameraData, "thumbnail" to thumbnail))
                            }
                            is NetworkCallState.Failed -> handleException(preview.error.getServerError())
                            else -> {}
                        }
                    })
                }
                is NetworkCallState.Failed -> handleException(state.error.getServerError())
                else -> {}
            }
        })
    }
}
