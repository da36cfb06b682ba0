/*
 * Fetches an owner id through NetworkRepository using BaseViewModel's worker. An OwnerIdResponse
 * body is republished through the inherited mResponse, which also receives server errors, and
 * other body types are ignored.
 */
package com.galsavik.jss.viewmodel

import android.app.Application
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.OwnerIdResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository
import org.json.JSONObject

class BaseOwnerViewModel(application: Application, val repo: NetworkRepository
) : BaseViewModel(application) {
    private val mGetOwnerId: SingleLiveEvent<OwnerIdResponse> = SingleLiveEvent()

    init {
        mResponse.addSource(mGetOwnerId) {
            mResponse.postValue(it)
        }
    }

    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        // Bodies are dispatched by runtime type. Bodies of any other type, and null bodies, fall
        // to the empty branch.
        when (val data = response.body()) {
            is OwnerIdResponse -> mGetOwnerId.postValue(data)
            else -> {}
        }
    }
    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }

    fun getOwnerId(login : JSONObject, accessToken : String){
        startWorker {
            repo.getOwnerId(login, accessToken)
        }
    }
}
