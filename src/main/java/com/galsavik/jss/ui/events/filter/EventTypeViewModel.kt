/*
 * Fetches all event types through the repository and republishes successful results on the base
 * view model's response stream. getAllEventsTypes runs the call in startWorker, handleResponse
 * forwards matching bodies into mEvent, and the source added in init copies them into mResponse;
 * errors are posted to mException.
 */
package com.galsavik.jss.ui.events.filter

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.GetAllEventTypeResponce
import com.galsavik.jss.model.GetAllEventTypesRequest
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.viewmodel.BaseViewModel


class EventTypeViewModel constructor(
    application: Application,
    val repo: NetworkRepository
) : BaseViewModel(application) {

    private val mEvent = SingleLiveEvent<GetAllEventTypeResponce>()
    var mError = SingleLiveEvent<ServerErrorResponse>()

    init {
        // Event-type results reach observers of mResponse only while that mediator itself is
        // observed.
        mResponse.addSource(mEvent) {
            mResponse.postValue(it)
        }
    }

    /**
     * Only a successful response whose body is a GetAllEventTypeResponce is posted; other bodies
     * and unsuccessful responses are dropped here.
     */
    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        if (response.isSuccessful) {
            when (response.body()) {
                is GetAllEventTypeResponce -> {
                    mEvent.postValue(response.body() as GetAllEventTypeResponce)
                }
            }
        }
    }

    fun getAllEventsTypes(event_type_requst: GetAllEventTypesRequest) {
        startWorker {
            repo.getAllEventsTypes(event_type_requst)
        }
    }

    override fun handleException(mError: ServerErrorResponse) {
        mException.postValue(mError)
    }
}
