/*
 * Fetches face events through NetworkRepository and publishes them as one-shot LiveData events.
 * allFaceEvents passes a single request to startWorker, and handleResponse forwards any
 * AllFaceEventModel body to mEvent, which init relays into mResponse. callFaceEventApi instead
 * runs two requests in turn, merges their items and both maps into the shared collections, and
 * posts the merged FaceEventResponce on mFaceEvent. Those collections are cleared at the start of
 * each merge, so they hold only the latest result.
 */
package com.galsavik.jss.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.FaceEventResponce
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class FaceEventsViewModel(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {
    var mError = SingleLiveEvent<ServerErrorResponse>()

    val mEvent = SingleLiveEvent<AllFaceEventModel>()

    val mFaceEvent = SingleLiveEvent<Response>()


    /**
     * Relays each value posted to mEvent into mResponse, so observers of mResponse also see
     * results delivered through handleResponse.
     */
    init {
        mResponse.addSource(mEvent) {
            mResponse.postValue(it)
        }
    }


    var mAllFaceEvent = MediatorLiveData<ArrayList<FaceItem>>()
    var mAllFaceEventList = arrayListOf<Response>()

    /**
     * These maps are filled by callFaceEventApi from both responses, and on a duplicate key the
     * entry from the later putAll wins.
     */
    var faceHashMap = HashMap<String, FaceResult.Faces>()
    var faceGalleryHashMap = HashMap<String, ManualFaceGalleries>()
    internal var faceItemArrayList = ArrayList<FaceItem>()

    val serverError: MediatorLiveData<ServerErrorResponse>
        get() = mdata


    fun allFaceEvents(face_event_requst: JSONObject) {
        this.startWorker {
            repo.allFaceEventList(face_event_requst)
        }
    }


    /**
     * Only successful responses whose body is an AllFaceEventModel are posted. Failed responses
     * and other body types are dropped without any signal.
     */
    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        if (response.isSuccessful) {
            val b = response.body()
            when (b) {
                is AllFaceEventModel -> mEvent.postValue(b)
            }
        }

    }

    fun callFaceEventApi(manualJsonObj: JSONObject, uniqueJsonObj: JSONObject) {

        viewModelScope.launch {

            try {
                coroutineScope {
                    // Each async is awaited before the next one starts, so the two requests never
                    // overlap. An exception in either request cancels this scope and reaches the
                    // catch below.
                    val deferred1Result: Deferred<retrofit2.Response<*>> = async {
                        repo.allFaceEventList(manualJsonObj)
                    }

                    // The second request starts only after the first one has completed
                    val response1: retrofit2.Response<*> = deferred1Result.await()

                    val deferred2Result: Deferred<retrofit2.Response<*>> = async {
                        repo.allFaceEventList(uniqueJsonObj)
                    }

                    val response2: retrofit2.Response<*> = deferred2Result.await()


                    // The collections are cleared before the success checks, so when both requests
                    // fail they end up empty and nothing is posted.
                    faceItemArrayList.clear()
                    faceHashMap.clear()
                    faceGalleryHashMap.clear()
                    if (response1.isSuccessful && response2.isSuccessful) {

                        // These casts throw if a body is null or not an AllFaceEventModel. That
                        // ends the merge in the catch below, with the collections partly filled
                        // and nothing posted.
                        val b = response1.body() as AllFaceEventModel
                        val b2 = response2.body() as AllFaceEventModel

                        faceItemArrayList.addAll(b.result.items)
                        faceItemArrayList.addAll(b2.result.items)
                        // Items from both responses are appended in order, first then second. For
                        // the maps, if both responses contain key "a", the value from response2
                        // replaces the one from response1.
                        faceHashMap.putAll(b.result.faceHashMap)
                        faceHashMap.putAll(b2.result.faceHashMap)
                        faceGalleryHashMap.putAll(b.result.faceGalleryHashMap)
                        faceGalleryHashMap.putAll(b2.result.faceGalleryHashMap)

                        val responce = FaceEventResponce(faceHashMap, faceItemArrayList, faceGalleryHashMap)
                        mFaceEvent.postValue(responce)
                    } // Process only first Api Result
                    else if (response1.isSuccessful) {

                        val b = response1.body() as AllFaceEventModel
                        faceItemArrayList.addAll(b.result.items)
                        faceHashMap.putAll(b.result.faceHashMap)
                        faceGalleryHashMap.putAll(b.result.faceGalleryHashMap)

                        val responce = FaceEventResponce(faceHashMap, faceItemArrayList, faceGalleryHashMap)
                        mFaceEvent.postValue(responce)

                    }
                    // Process only second Api Result
                    else if (response2.isSuccessful) {

                        val b = response2.body() as AllFaceEventModel
                        faceItemArrayList.addAll(b.result.items)
                        faceHashMap.putAll(b.result.faceHashMap)
                        faceGalleryHashMap.putAll(b.result.faceGalleryHashMap)

                        val responce = FaceEventResponce(faceHashMap, faceItemArrayList, faceGalleryHashMap)
                        mFaceEvent.postValue(responce)
                    }
                }


            } catch (e: Exception) {
                // Failures of either request are ignored
            }
        }
    }





    /**
     * The parameter shadows the mError field. The value goes only to mException, not to mError or
     * serverError.
     */
    override fun handleException(mError: ServerErrorResponse) {
        mException.postValue(mError)
    }
}
