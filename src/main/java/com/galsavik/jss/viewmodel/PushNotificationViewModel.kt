/*
 * Sends push-registration create and delete requests through the repository and republishes
 * successful results to observers. Each request runs inside startWorker; a response body handed to
 * handleResponse goes to a single-use event that is forwarded into mResponse, while server errors
 * go to mException.
 */
package com.galsavik.jss.viewmodel

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository

import org.json.JSONObject

import retrofit2.Response as RetrofitResponse

class PushNotificationViewModel(application: Application, val repo: NetworkRepository) : BaseViewModel(application) {

    private val TAG = "QRCodeViewModel"

    private val mPush = SingleLiveEvent<Response>()

    init {
        // Every value posted to mPush is reposted into mResponse, so observers of mResponse
        // receive push results.
        mResponse.addSource(mPush) { response -> mResponse.postValue(response) }
    }

    override fun <T> handleResponse(response: RetrofitResponse<T>) {
        // Unsuccessful responses post nothing, and a body of any type other than Response is
        // ignored as well.
        if (response.isSuccessful) {
            when (response.body()) {
                is Response -> mPush.postValue(response.body() as Response)
            }
        }
    }

    fun createPush(access_token: String,event_requst: JSONObject) = startWorker {
        repo.createPush(access_token,event_requst)
    }

    fun deletePush(access_token: String,device_id: String) = startWorker {
        repo.deletePush(access_token,device_id)
    }



    override fun handleException(mError: ServerErrorResponse) {
        mException.postValue(mError)
    }

}
