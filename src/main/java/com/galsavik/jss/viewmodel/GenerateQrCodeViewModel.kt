/*
 * Requests a QR code and relays the result. generateQrCode hands the repository call to
 * startWorker. A successful GenerateQrCodeResponse body is posted to the private mEvent, which the
 * init block forwards into mResponse. Server errors go to mException.
 */
package com.galsavik.jss.viewmodel

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.GenerateQrCodeResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository

import org.json.JSONObject


class GenerateQrCodeViewModel(application: Application, val repo: NetworkRepository) : BaseViewModel(application) {
    private val TAG = "QRCodeViewModel"
    private val mEvent: SingleLiveEvent<GenerateQrCodeResponse> = SingleLiveEvent()

    init {
        // mEvent is private, so this forwarding is the only way observers reach the QR response.
        mResponse.addSource(mEvent) { t -> mResponse.postValue(t) }
    }

    override fun handleException(mError: ServerErrorResponse) {
        mException.postValue(mError)
    }

    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        // Bodies of any other type are ignored. Nothing is posted when response.isSuccessful is false.
        if(response.isSuccessful){
            if(response.body() is GenerateQrCodeResponse)
                mEvent.postValue(response.body() as GenerateQrCodeResponse)
        }
    }

    /**
     * The three arguments pass straight to repo.generateQrCode with no checks here.
     */
    fun generateQrCode(access_token: String, attachment_token: String, event_requst: JSONObject) {
        startWorker { repo.generateQrCode(access_token, attachment_token, event_requst) }
    }
}
