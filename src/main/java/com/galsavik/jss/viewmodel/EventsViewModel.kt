/*
 * Relays repository results for event lists and notification details to observers through
 * LiveData. Each request method hands a repository call to startWorker. The overridden
 * handleResponse checks the body type of a successful response and posts it to one of two
 * single-shot sources, both merged into mResponse during init. Exceptions go to mException, and a
 * separate LiveData holds an owner id read from the Zentarix SDK access token.
 */
package com.galsavik.jss.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.NotificationDetailsResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.json_parser.EventFilterRequestJson
import com.galsavik.jss.ui.events.model.EventRequest
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.ui.events.model.EventNotification
import com.galsavik.jss.ui.events.model.GetEventList

import retrofit2.Response

class EventsViewModel constructor(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {

    private val TAG = "EventsViewModel"
    var mError = SingleLiveEvent<ServerErrorResponse>()
    private val mEvent: SingleLiveEvent<GetEventList> = SingleLiveEvent()
    private val mGetNotificationDetails: SingleLiveEvent<NotificationDetailsResponse> = SingleLiveEvent()
    /**
     * Created on first access and returned to every caller of getZentaRixValue.
     */
    val currentZentarixValue: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }
    init {
        // Both sources feed the same mResponse, so its observers must tell GetEventList and
        // NotificationDetailsResponse apart by type.
        mResponse.addSource(mEvent) { response -> mResponse.postValue(response) }
        mResponse.addSource(mGetNotificationDetails) { response -> mResponse.postValue(response) }
    }

    override fun <T> handleResponse(response: Response<T>) {
        if (response.isSuccessful()) {
            val result = response.body();
            if (result is GetEventList) {
                mEvent.postValue(result)
            }
            // This check is independent of the one above; a body that is neither type is not
            // posted at all.
            val response = response.body()
            if (response is NotificationDetailsResponse) {
                mGetNotificationDetails.postValue(response)
            }
        }
    }

    fun allEvents(access_token: String, event_requst: EventRequest) {
        startWorker {
            this.repo.allEvents(access_token, event_requst)
        }
    }
    /**
     * Same flow as allEvents, but the repository receives a filter request JSON body instead of an
     * EventRequest.
     */
    fun allEventsFilter(access_token: String, event_requst: EventFilterRequestJson) {
        startWorker {
            this.repo.allEventsFilter(access_token, event_requst)
        }
    }

    fun allEventsJson(access_token: String?, event_requst: EventNotification) {
        startWorker {
            this.repo.allEventsJson(access_token, event_requst)
        }
    }

    fun getAllNotificationDetails(userId: Long?, accessToken: String?) {
        startWorker {
            this.repo.getAllNotificationDetails(userId, accessToken)
        }
    }

    fun getZentaRixValue(context: Context): MutableLiveData<Long> {
        // Assigning value sets it synchronously, so this must be called on the main thread; a null
        // access token leaves the value null.
        currentZentarixValue.value =
                JSSCommunicator.getZentarixNetworkSdk(context).accessToken?.ownerId
        return currentZentarixValue
    }

    override fun handleException(mError: ServerErrorResponse) {
        this.mException.postValue(mError);
    }
    /**
     * Returns the inherited mdata; nothing in this class posts to it.
     */
    fun getServerError():MediatorLiveData<ServerErrorResponse>
    {
       return mdata
    }


}
