/*
 * Starts three network calls through startWorker: create a server, add a camera, and fetch server
 * details. Each successful Retrofit body is then sorted by type into its own SingleLiveEvent, and
 * every one of these events is relayed into the shared mResponse. Server errors are posted to
 * mException instead. Observers can therefore tell the result kinds apart only by their runtime
 * type.
 */
package com.galsavik.jss.viewmodel

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.CameraAdditionResponse
import com.galsavik.jss.model.CameraRequestScanner
import com.galsavik.jss.model.CreateServerResponse
import com.galsavik.jss.model.GetServerDetailsRequest
import com.galsavik.jss.model.GetServerDetailsResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository

import org.json.JSONObject


class CreateServerViewModel(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {
    private val TAG = "EventsViewModel"

    /**
     * Each event carries one result type, so the when branches in handleResponse decide which
     * event fires.
     */
    private val mEvent = SingleLiveEvent<CreateServerResponse>()
    private val mCameraResponse = SingleLiveEvent<CameraAdditionResponse>()
    private val getServer = SingleLiveEvent<GetServerDetailsResponse>()

    init {
        mResponse.addSource(mEvent) {
            mResponse.postValue(it)
        }
        mResponse.addSource(mCameraResponse) {
            mResponse.postValue(it)
        }

        mResponse.addSource(getServer) {
            mResponse.postValue(it)
        }
    }

    /**
     * Unsuccessful responses are ignored here. A null body, or a body of any other type, matches
     * no branch and is dropped silently.
     */
    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        if (response.isSuccessful) {
            val mResult = response.body()
            when (mResult) {
                is CreateServerResponse -> {
                    mEvent.postValue(mResult)
                }
                is GetServerDetailsResponse -> {
                    getServer.postValue(mResult)
                }
                is CameraAdditionResponse->{

                    mCameraResponse.postValue(mResult)
                }
            }
        }
    }

    override fun handleException(mError: ServerErrorResponse) {
        mException.postValue(mError)
    }

    fun additionCamera(data: CameraRequestScanner) {
        startWorker { repo.getCameraAdditionResponse(data) }
    }

    fun createServer(access_token: String?, event_requst: JSONObject) {
        startWorker { repo.createServer(access_token, event_requst) }
    }

    fun getServer(serverId: String) {
        // The same serverId is passed both directly and inside GetServerDetailsRequest.
        val mGetServerRequest = GetServerDetailsRequest(id = serverId)

        startWorker { repo.getServer(serverId, mGetServerRequest) }
    }


}
