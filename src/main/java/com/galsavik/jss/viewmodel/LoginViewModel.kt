/*
 * Drives password login and password reset. getAcessToken and forgotPassword each hand a
 * repository call to startWorker, and handleResponse sorts successful bodies by type into two
 * private events. The login event feeds mResponse and the reset event feeds mResponseForgotPass,
 * so observers of one never receive the other's results.
 */
package com.galsavik.jss.viewmodel

import android.app.Application

import com.google.gson.JsonParser
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.ForgotPasswordResponse
import com.galsavik.jss.model.LoginModel
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository


import org.json.JSONObject


class LoginViewModel(application: Application, val repo: NetworkRepository) : BaseLoginViewModel(application) {
    private val mGetLoginModel: SingleLiveEvent<LoginModel> = SingleLiveEvent()
    private val mGetForgotPasswordModel: SingleLiveEvent<ForgotPasswordResponse> = SingleLiveEvent()
    init {
        mResponse.addSource(mGetLoginModel) { t -> mResponse.postValue(t) }
        mResponseForgotPass.addSource(mGetForgotPasswordModel) { t -> mResponseForgotPass.postValue(t) }
    }

    /**
     * okhttp3.Response failures go to mExceptionWithCode, and ServerErrorResponse failures go to mException.
     */
    override fun handleException(throwable: okhttp3.Response) {
        mExceptionWithCode.postValue(throwable)
    }

    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }

    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        if (response.isSuccessful) {
            // Because these are separate ifs, a body that is neither LoginModel nor
            // ForgotPasswordResponse is dropped. An unsuccessful response posts nothing here.
            if (response.body() is LoginModel) {
                mGetLoginModel.postValue(response.body() as LoginModel)
            }
            if (response.body() is ForgotPasswordResponse) {
                mGetForgotPasswordModel.postValue(response.body() as ForgotPasswordResponse)
            }
        }
    }

    fun forgotPassword(emailId: String) {
        startWorker { repo.forgotPassword(emailId) }
    }

    fun getAcessToken(login: JSONObject) {
        startWorker {
            // The repository expects a Gson object, so the org.json payload is re-parsed
            val jsonParser = JsonParser()
            // JSONObject.toString() produces object text, so asJsonObject receives a JSON object.
            // The conversion sits inside the startWorker lambda, so it runs only when that lambda
            // is invoked, not when getAcessToken is called.
            val gsonObject = jsonParser.parse(login.toString()).asJsonObject
            repo.getAcessToken(gsonObject)
        }
    }

}
