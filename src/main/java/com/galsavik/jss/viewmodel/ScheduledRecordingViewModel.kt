/*
 * Handles a camera's cloud recording settings: it fetches recording details, sends recording
 * settings and sets a per-day recording schedule, each through startWorker and the repository.
 * Bodies handed to handleResponse are sorted by runtime type into one of two single-use events,
 * both merged into mResponse, while server errors are posted to mException. A body of any other
 * type posts nothing.
 */
package com.galsavik.jss.viewmodel

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.ConfigureRecordingForDayRequest
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.RecordingSchedule
import com.galsavik.jss.model.RecordingSettingRequest
import com.galsavik.jss.model.RecordingSettingResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository

import retrofit2.Response

class ScheduledRecordingViewModel(application: Application, val repo: NetworkRepository) : BaseViewModel(application) {

    private val mGetCloudRecordingDetails = SingleLiveEvent<GetCloudRecordingDetailsResponse>()
    private val msetCameraRecording = SingleLiveEvent<RecordingSettingResponse>()

    init {
        // Both events feed the same mResponse, so an observer tells results apart by the runtime
        // type of the posted value.
        mResponse.addSource(mGetCloudRecordingDetails) { response -> mResponse.postValue(response) }
        mResponse.addSource(msetCameraRecording) { response -> mResponse.postValue(response) }
    }


    // Routes the body to the matching event by its type
    override fun <T> handleResponse(response: Response<T>) {
        // No isSuccessful check is made here; a null body fails both type checks, so nothing is
        // posted.
        when (response.body()) {
            is GetCloudRecordingDetailsResponse -> mGetCloudRecordingDetails.postValue(response.body() as GetCloudRecordingDetailsResponse)
        }
        when (response.body()) {
            is RecordingSettingResponse -> msetCameraRecording.postValue(response.body() as RecordingSettingResponse)
        }
    }


    fun cameraRecordingSetting(cameraID: String, accessToken: String, recordingSettingRequest: RecordingSettingRequest) = startWorker {
        repo.cameraRecordingSetting(cameraID, accessToken, recordingSettingRequest)
    }


    fun getCameraDetailsWithRecording(cameraID: String, accessToken: String, getCloudRecordingDetailsRequest: GetCloudRecordingDetailsRequest) = startWorker {
        repo.cameraDetailsWithRecording(cameraID, accessToken, getCloudRecordingDetailsRequest)
    }


    /**
     * All three requests share mException, so an observer cannot tell from the error alone which
     * call failed.
     */
    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }


    fun setDayWiseRecordingValue(cameraID: String, accessToken: String, recordingSchedule: RecordingSchedule) = startWorker {
        // The repository takes the request wrapper rather than the bare schedule.
        val request = ConfigureRecordingForDayRequest(recordingSchedule)
        repo.setDayWiseRecordingValue(cameraID, accessToken, request)
    }


}
