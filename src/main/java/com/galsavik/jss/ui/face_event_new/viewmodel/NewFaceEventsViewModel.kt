/*
 * Handles the face-event screens' server requests. Each public request method passes one
 * NetworkRepository call to startWorker from BaseViewModel. handleResponse turns a successful
 * Retrofit body into a value on mFaceEvent according to the body's runtime type. Because init
 * attaches mFaceEvent as a source of mResponse, every value set on mFaceEvent is posted again to
 * mResponse, so observers of either stream see both results and errors. handleException puts a
 * ServerErrorResponse on both mError and mFaceEvent, and callMultipleAddPhotoAPI bypasses
 * startWorker to run up to three photo uploads in viewModelScope and report one outcome.
 */
package com.galsavik.jss.ui.face_event_new.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.ui.face_event_new.model.AddListResponse
import com.galsavik.jss.ui.face_event_new.model.AddPhotoResponse
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse
import com.galsavik.jss.ui.face_event_new.model.AddToListResponse
import com.galsavik.jss.ui.face_event_new.model.CreateFacePersonResponse
import com.galsavik.jss.ui.face_event_new.model.CreateShareAccessResponse
import com.galsavik.jss.ui.face_event_new.model.DeletePeopleListResponse
import com.galsavik.jss.ui.face_event_new.model.DeletePersonResponse
import com.galsavik.jss.ui.face_event_new.model.DeletePhotoResponse
import com.galsavik.jss.ui.face_event_new.model.DeleteShareAccessResponse
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionSettingResponse
import com.galsavik.jss.ui.face_event_new.model.GetFaceEventSubscription
import com.galsavik.jss.ui.face_event_new.model.GetPeopleListResponse
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.model.PollShareAccessResponse
import com.galsavik.jss.ui.face_event_new.model.SoundNotificationResponse
import com.galsavik.jss.ui.face_event_new.model.UpdatePersonResponse
import com.galsavik.jss.viewmodel.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The application is handed to BaseViewModel, and repo is where every request here goes; each call
 * yields a retrofit2.Response whose body class decides which branch of handleResponse forwards it.
 */
class NewFaceEventsViewModel(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {

    /**
     * A single stream for every result and for errors, so its element type Response must be a
     * supertype of each body class tested in handleResponse and of ServerErrorResponse.
     */
    val mFaceEvent = SingleLiveEvent<Response>()
    /**
     * Carries only ServerErrorResponse values, set in handleException.
     */
    var mError = SingleLiveEvent<ServerErrorResponse>()

    init {
        // The copy to mResponse uses postValue, so it arrives on a later main-thread pass; if
        // mFaceEvent changes twice before that pass runs, mResponse receives only the last of the
        // two values.
        mResponse.addSource(mFaceEvent) { mResponse.postValue(it) }
    }

    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        // Non-2xx responses fall through with nothing posted, so observers get no event for them
        // from this method.
        if (response.isSuccessful)
            // Branches are tested in order and the first matching type wins; a null body fails
            // every `is` check, and a body of a class not listed here is dropped without a post.
            when {
                response.body() is AllFaceEventModel -> mFaceEvent.postValue(response.body() as AllFaceEventModel)
                response.body() is AddToExitPersonResponse -> mFaceEvent.postValue(response.body() as AddToExitPersonResponse)
                response.body() is PeopleListResponse -> mFaceEvent.postValue(response.body() as PeopleListResponse)
                response.body() is CreateFacePersonResponse -> mFaceEvent.postValue(response.body() as CreateFacePersonResponse)
                response.body() is AddListResponse -> mFaceEvent.postValue(response.body() as AddListResponse)
                response.body() is UpdatePersonResponse -> mFaceEvent.postValue(response.body() as UpdatePersonResponse)
                response.body() is DeletePersonResponse -> mFaceEvent.postValue(response.body() as DeletePersonResponse)
                response.body() is AddToListResponse -> mFaceEvent.postValue(response.body() as AddToListResponse)
                response.body() is GetFaceEventSubscription -> mFaceEvent.postValue(response.body() as GetFaceEventSubscription)
                response.body() is CreateShareAccessResponse -> mFaceEvent.postValue(response.body() as CreateShareAccessResponse)
                response.body() is PollShareAccessResponse -> mFaceEvent.postValue(response.body() as PollShareAccessResponse)
                response.body() is DeleteShareAccessResponse -> mFaceEvent.postValue(response.body() as DeleteShareAccessResponse)
                response.body() is SoundNotificationResponse -> mFaceEvent.postValue(response.body() as SoundNotificationResponse)
                response.body() is DeletePeopleListResponse -> mFaceEvent.postValue(response.body() as DeletePeopleListResponse)
                response.body() is DeletePhotoResponse -> mFaceEvent.postValue(response.body() as DeletePhotoResponse)
                response.body() is AddPhotoResponse -> mFaceEvent.postValue(response.body() as AddPhotoResponse)
                response.body() is GetPeopleListResponse -> mFaceEvent.postValue(response.body() as GetPeopleListResponse)
                response.body() is FaceDetectionSettingResponse -> mFaceEvent.postValue(response.body() as FaceDetectionSettingResponse)
            }
    }

    fun allNewFaceEvents(face_event_requst: JSONObject) =
        startWorker { repo.allFaceEventList(face_event_requst) }

    fun getExitPersonList(face_event_requst: JSONObject) =
        startWorker { repo.getExitPersonList(face_event_requst) }

    fun getPeopleList() =
        startWorker { repo.getPeopleList() }

    fun addList(face_event_requst: JSONObject) =
        startWorker { repo.addList(face_event_requst) }

    fun updatePerson(face_id: String, face_event_requst: JSONObject) =
        startWorker { repo.updatePerson(face_id, face_event_requst) }

    /**
     * Takes the same arguments as updatePerson and differs only in the repository endpoint it
     * calls.
     */
    fun updatePersonListName(face_id: String, face_event_requst: JSONObject) =
        startWorker { repo.updatePersonListName(face_id, face_event_requst) }

    fun deletePerson(face_id: String) =
        startWorker { repo.deletePerson(face_id) }

    fun createPerson(face_event_requst: JSONObject) =
        startWorker { repo.createPerson(face_event_requst) }

    fun addToList(face_id: String, face_event_requst: JSONObject) =
        startWorker { repo.addToList(face_id, face_event_requst) }

    fun getFaceEventSubscription(face_event_requst: JSONObject) =
        startWorker { repo.getFaceEventSubscription(face_event_requst) }

    /**
     * Unlike the other requests, this payload is a JSONArray rather than a JSONObject.
     */
    fun createShareAccess(face_event_requst: JSONArray) =
        startWorker { repo.createShareAccess(face_event_requst) }

    fun pollShareAccess(uid:String) =
        startWorker { repo.pollShareAccess(uid) }

    fun deleteShareAccess(faceEventSubscriptionsId:String) =
        startWorker { repo.deleteShareAccess(faceEventSubscriptionsId) }

    fun soundNotification(face_gallery_id:String ,face_event_requst:JSONObject) =
        startWorker { repo.soundNotification(face_gallery_id, face_event_requst) }

    fun deletePeopleList(faceGalleryID: String) =
        startWorker { repo.deletePeopleList(faceGalleryID) }

    fun deletePhoto(faceID: String , face_event_requst: JSONObject) =
        startWorker { repo.deletePhoto(faceID , face_event_requst) }

    fun addPhoto(faceID: String , face_event_requst:JSONObject) =
        startWorker { repo.addPhoto(faceID , face_event_requst) }

    fun getFaceDetectionSetting(face_event_requst: JSONObject) =
        startWorker { repo.getFaceDetectionSetting(face_event_requst) }

    fun getFaceDetectionMode(face_event_requst: JSONObject) =
        startWorker { repo.getFaceDetectionMode(face_event_requst) }

    /**
     * postValue lets this be called from worker coroutines, and observers receive the value on the
     * main thread. The error goes to mError and to mFaceEvent, whose ServerErrorResponse branches
     * are where most screens end their progress.
     */
    override fun handleException(throwable: ServerErrorResponse) {
        mError.postValue(throwable)
        mFaceEvent.postValue(throwable)
    }

    /**
     * Returns the base class's mdata; handleException in this class posts to mError and
     * mFaceEvent, not to mdata.
     */
    fun getServerError() : MediatorLiveData<ServerErrorResponse> {
        return mdata
    }

    fun callMultipleAddPhotoAPI(
        id: String,
        face_event_request: JSONObject,
        addPhoto1: Boolean = false,
        addPhoto2: Boolean = false,
        addPhoto3: Boolean = false
    ) {
        // Tied to viewModelScope, so uploads still running stop when the view model is cleared;
        // coroutineScope means an exception in one upload ends the block before the later uploads
        // start.
        viewModelScope.launch() {
            try {
                coroutineScope {
                    // Uploads run one after another; each is awaited before the next starts
                    val photo1Response: retrofit2.Response<AddPhotoResponse>? =
                        if (addPhoto1)
                            // Every upload sends the same id and the same request object, and
                            // because await follows async directly, the three calls run one at a
                            // time, not in parallel.
                            async { repo.addPhoto(id,face_event_request) }.await()
                        else null

                    val photo2Response: retrofit2.Response<AddPhotoResponse>? =
                        if (addPhoto2)
                            async { repo.addPhoto(id,face_event_request) }.await()
                        else null

                    val photo3Response: retrofit2.Response<AddPhotoResponse>? =
                        if (addPhoto3)
                            async { repo.addPhoto(id,face_event_request) }.await()
                        else null

                    // The first successful upload is reported; set at once (this runs on the main
                    // thread) so that each of several calls reaches the screen.
                    val uploaded = listOfNotNull(photo1Response, photo2Response, photo3Response).firstOrNull { it.isSuccessful }
                    // For example, with addPhoto1 = false and addPhoto2 = addPhoto3 = true, if
                    // upload 2 returns a non-2xx code and upload 3 succeeds, the list holds two
                    // responses and upload 3's body is set. With all three flags false, the list
                    // is empty and the generic error below is posted instead.
                    if (uploaded != null) {
                        mFaceEvent.value = uploaded.body()
                    } else {
                        handleException(ServerErrorResponse())
                    }
                }
            } catch (t: Exception) {
                // An exception thrown by a repository call lands here, skips any upload not yet
                // started, and is reported as a ServerErrorResponse built with no arguments, so
                // the original cause is not passed on.
                handleException(ServerErrorResponse())
            }
        }

    }

}
