/*
 * Runs the multi-factor login flow. The challenge, resend, OTP-verify and token calls are each
 * handed to startWorker. handleResponse then sorts each successful body by runtime type into one
 * of three events, which the init block merges into mResponse. Server errors go to mException
 * instead.
 */
package com.galsavik.jss.viewmodel

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.ChallangeTokenRequest
import com.galsavik.jss.model.FactorMethodModel
import com.galsavik.jss.model.LoginMethodModel
import com.galsavik.jss.model.LoginToken
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.VerifyOTPRequest
import com.galsavik.jss.network.NetworkRepository


class FactorViewModel(application: Application, val repo: NetworkRepository) : BaseViewModel(application) {
    val mGetLoginModel: SingleLiveEvent<Response> = SingleLiveEvent()
    val mFactorMethodModel: SingleLiveEvent<Response> = SingleLiveEvent()
    val mGetLoginToken: SingleLiveEvent<Response> = SingleLiveEvent()

    init {
        // Each lambda re-posts the value unchanged. An observer of mResponse therefore gets
        // LoginToken, LoginMethodModel and FactorMethodModel bodies alike and must tell them apart
        // by type, while the public typed fields remain observable directly.
        mResponse.addSource(mGetLoginModel) { t -> mResponse.postValue(t) }
        mResponse.addSource(mFactorMethodModel) { t -> mResponse.postValue(t) }
        mResponse.addSource(mGetLoginToken) { t -> mResponse.postValue(t) }
    }

    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }

    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        // Nothing is posted unless response.isSuccessful is true.
        if (response.isSuccessful) {
            // These are separate ifs, not else-if, so a body goes to every field whose type it
            // matches, and a body of any other type is dropped silently.
            if (response.body() is LoginToken) {
                mGetLoginToken.postValue(response.body() as LoginToken)
            }
            if (response.body() is LoginMethodModel) {
                mGetLoginModel.postValue(response.body() as LoginMethodModel)
            }
            if (response.body() is FactorMethodModel) {
                mFactorMethodModel.postValue(response.body() as FactorMethodModel)
            }
        }
    }

    fun challangeToken(method_id: String, request: ChallangeTokenRequest) {
        startWorker { repo.getChallangeToken(method_id, request) }
    }

    fun verifyOTP(method_id: String, verifyOTPRequest: VerifyOTPRequest) {
        startWorker { repo.verifyOTP(method_id, verifyOTPRequest) }
    }

    /**
     * The arguments are passed by position to repo.getToken in this order. Several of them are
     * Strings, so swapping two at a call site still compiles but sends the wrong fields.
     */
    fun getLoginToken(client_secret: String, client_id: String, client_version: String, grant_type: String, username: String, password: String, trusted_device: Boolean, device_type: String) {
        startWorker { repo.getToken(client_secret, client_id, client_version, grant_type, username, password, trusted_device, device_type) }
    }

    fun resendToken(method_id: String, request: ChallangeTokenRequest) {
        startWorker { repo.resendToken(method_id, request) }
    }
}
