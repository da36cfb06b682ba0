/*
 * Turns successful event-list responses into a one-shot event that is relayed into the shared
 * mResponse stream. Request methods pass a repository call to startWorker. The overridden
 * handleResponse picks out successful bodies of type GetEventList, and errors given to
 * handleException are posted to mException.
 */
package com.galsavik.jss.viewmodel

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.model.EventRequest
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.ui.events.model.GetEventList

import retrofit2.Response

class EventListViewModel constructor(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {

    private val TAG = "EventsViewModel"

    private val mEvent: SingleLiveEvent<GetEventList> = SingleLiveEvent()

    init {
        // Each value emitted by mEvent is forwarded into mResponse with postValue, so observers of
        // mResponse receive the event list.
        mResponse.addSource(mEvent) { response -> mResponse.postValue(response) }
    }

    override fun <T> handleResponse(response: Response<T>) {
        if (response.isSuccessful()) {
            val result = response.body();
            // Bodies of any other type, and unsuccessful responses, are dropped here without
            // posting anything.
            if (result is GetEventList) {
                mEvent.postValue(result)
            }
        }
    }

    fun allEvents(access_token: String, event_requst: EventRequest) {
        startWorker {
            this.repo.allEvents(access_token, event_requst)
        }
    }

    fun fetchEvents(access_token: String, event_requst: EventRequest) {
        startWorker {
            this.repo.allEvents(access_token, event_requst)
        }
    }

    override fun handleException(mError: ServerErrorResponse) {
        this.mException.postValue(mError);
    }
}
