/*
 * Loads one camera layout's details and deletes layouts through the network repository, and reads
 * or writes that layout's locally stored settings through CameraLayoutDetailsRepository. Network
 * calls run inside startWorker, and their responses come back through handleResponse. There each
 * body is posted to a single-shot event chosen by its type. The init block merges those events
 * into mResponse, so a screen observes one stream. Settings calls go straight to the local
 * repository without startWorker.
 */
package com.galsavik.jss.ui.layouts.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.data.tables.LayoutSettings
import com.galsavik.jss.model.CameraPreviewResponse
import com.galsavik.jss.model.DeleteLayoutResponse
import com.galsavik.jss.model.LayoutDetailsResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.ui.layouts.repository.CameraLayoutDetailsRepository
import com.galsavik.jss.viewmodel.BaseViewModel
import retrofit2.Response

class LayoutDetailsViewModel(
    application: Application,
    val repo: NetworkRepository
) : BaseViewModel(application) {


    /**
     * Each response type has its own single-shot event, so an observer sees each value once before
     * it reaches mResponse.
     */
    private val mLayoutDetails = SingleLiveEvent<LayoutDetailsResponse>()
    private val mDeleteLayoutEvent = SingleLiveEvent<DeleteLayoutResponse>()
    private val mCameraPreviewResponse = SingleLiveEvent<CameraPreviewResponse>()
    private val mEvent = SingleLiveEvent<CameraPreviewResponse>()
    private lateinit var repository: CameraLayoutDetailsRepository

    init {
        repository = CameraLayoutDetailsRepository(application)
        // Layout details and delete results are re-posted unchanged into the shared mResponse
        // stream.
        mResponse.addSource(mLayoutDetails) { mResponse.postValue(it) }
        mResponse.addSource(mDeleteLayoutEvent) { mResponse.postValue(it) }
        mResponse.addSource(mCameraPreviewResponse) {  }
    }

    override fun <T> handleResponse(response: Response<T>) {
        // Dispatches on the runtime type of the body. An unsuccessful Retrofit response has a null
        // body, so nothing is posted for it, and a body of any other type is also ignored.
        when (response.body()) {
            is LayoutDetailsResponse -> {
                mLayoutDetails.postValue(response.body() as LayoutDetailsResponse)
            }
            is DeleteLayoutResponse -> {
                mDeleteLayoutEvent.postValue(response.body() as DeleteLayoutResponse)
            }
        }
    }

    fun getCameraLayoutDetails(layoutId: String, accessToken: String) {
        // The repository takes the token first and the layout id second, the reverse of this
        // method's parameter order.
        startWorker { repo.getLayoutDetails(accessToken, layoutId) }
    }

    fun deleteLayout(layoutId: String, accessToken: String) {
        startWorker {
            // The also block hands back the same response as the block's result, so startWorker
            // still receives it after the local cleanup.
            repo.deleteCameraLayout(accessToken, layoutId).also {
                // The stored setting is removed only after the server delete has succeeded.
                if (it.isSuccessful) repository.deleteLayoutSetting(layoutId)
            }
        }

    }

    /**
     * This call and the settings calls below it run on the caller's thread, so any threading is
     * left to CameraLayoutDetailsRepository.
     */
    fun cameraLayoutNameSetting(layoutId: String, show: Boolean) {
        repository.cameraLayoutNameSetting(layoutId, show)
    }

    fun setLayoutSetting(layoutSettings : LayoutSettings) {
        repository.setLayoutSetting(layoutSettings)
    }

    fun updateLayoutSetting(layoutId : String, layoutOrientation: String, layoutList : Int) {
        repository.updateLayoutSetting(layoutId, layoutOrientation, layoutList)
    }

    /**
     * Returns the repository's LiveData for one layout's stored settings, which may be null, so
     * callers must check before observing.
     */
    fun getLayoutSetting(layoutId: String): LiveData<LayoutSettings>? {
        return repository.getLayoutSetting(layoutId)
    }

    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }
}
