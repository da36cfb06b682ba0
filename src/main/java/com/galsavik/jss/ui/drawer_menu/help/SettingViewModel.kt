package com.galsavik.jss.ui.drawer_menu.help

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.ActiveSessionResponse
import com.galsavik.jss.model.CameraDetailsByIdResponse
import com.galsavik.jss.model.CameraDetailsResponse
import com.galsavik.jss.model.CameraEventOffResponse
import com.galsavik.jss.model.CameraNotificationResponse
import com.galsavik.jss.model.DeleteSessionResponse
import com.galsavik.jss.model.EventOffResponse
import com.galsavik.jss.model.NotificationOnOffResponse
import com.galsavik.jss.model.NotificationStatusModel
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListRequestJson
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.model.UserInfoDetails
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject


/**
 * SettingViewModel is a ViewModel class that handles the settings screen's data needs.
 * It communicates with the NetworkRepository for data operations.
 */
class SettingViewModel(application: Application, val repo: NetworkRepository) : BaseViewModel(application) {

    /**
     * Handles the response received from network operations.
     * Each known response type is posted to its matching SingleLiveEvent.
     */
    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        // The checks are separate ifs, not else-ifs, so a payload matching several types posts to
        // each matching event. A null payload or an unlisted type posts nothing.
        if (response.body() is NotificationOnOffResponse) {
            // postValue hands the value to the main thread. Two posts to the same event before it
            // runs deliver only the later value.
            mNotificationOnOff.postValue(response.body() as NotificationOnOffResponse)
        }

        if (response.body() is ActiveSessionResponse) {
            mGetActiveSessionDetails.postValue(response.body() as ActiveSessionResponse)
        }

        if (response.body() is DeleteSessionResponse) {
            mDeleteActiveSession.postValue(response.body() as DeleteSessionResponse)
        }
        if (response.body() is CameraDetailsResponse) {
            // Posting CameraDetailsResponse to `mCameraDetailsObserver`, a source of the Mediator Live data
            mCameraDetailsObserver.postValue(response.body() as CameraDetailsResponse)
        }
        if (response.body() is CameraNotificationResponse) {
            // Posting CameraNotificationResponse to `mTurnOffCameraNoti`, a source of the Mediator Live data
            mTurnOffCameraNoti.postValue(response.body() as CameraNotificationResponse)
        }
        if (response.body() is NotificationStatusModel) {
            // Posting NotificationStatusModel to `mGetNotificationStatus`, a source of the Mediator Live data
            mGetNotificationStatus.postValue(response.body() as NotificationStatusModel)
        }
        if (response.body() is EventOffResponse) {
            mEventOffResponse.postValue(response.body() as EventOffResponse)
        }
        if (response.body() is CameraEventOffResponse) {
            mCameraEventOffResponse.postValue(response.body() as CameraEventOffResponse)
        }
        if (response.body() is ServerListResponse) {
            mGetServerList.postValue(response.body() as ServerListResponse)
        }
        if (response.body() is CameraDetailsByIdResponse) {
            // Posting CameraDetailsByIdResponse to `mGetCameraDetailsById`, a source of the Mediator Live data
            mGetCameraDetailsById.postValue(response.body() as CameraDetailsByIdResponse)
        }
        if (response.body() is UserInfoDetails) {
            // Posting UserInfoDetails to `mGetUserDetails`, a source of the Mediator Live data
            mGetUserDetails.postValue(response.body() as UserInfoDetails)
        }
    }

    private val mCameraDetailsObserver: SingleLiveEvent<CameraDetailsResponse> = SingleLiveEvent()
    private val mTurnOffCameraNoti: SingleLiveEvent<CameraNotificationResponse> = SingleLiveEvent()
    private val mGetNotificationStatus: SingleLiveEvent<NotificationStatusModel> = SingleLiveEvent()
    private val mGetCameraDetailsById: SingleLiveEvent<CameraDetailsByIdResponse> = SingleLiveEvent()
    private val mGetUserDetails: SingleLiveEvent<UserInfoDetails> = SingleLiveEvent()
    private val mGetActiveSessionDetails: SingleLiveEvent<ActiveSessionResponse> = SingleLiveEvent()
    private val mDeleteActiveSession: SingleLiveEvent<DeleteSessionResponse> = SingleLiveEvent()
    /**
     * Unlike the other events this one is public, so it can also be observed directly besides
     * through mResponse.
     */
    val mGetServerList: SingleLiveEvent<ServerListResponse> = SingleLiveEvent()
    private val mEventOffResponse: SingleLiveEvent<EventOffResponse> = SingleLiveEvent()
    private val mCameraEventOffResponse : SingleLiveEvent<CameraEventOffResponse> = SingleLiveEvent()
    private val mNotificationOnOff : SingleLiveEvent<NotificationOnOffResponse> = SingleLiveEvent()


    /**
     * This block must stay below the property declarations. Kotlin runs initializers in
     * declaration order, so moving it up would pass uninitialised events to addSource.
     */
    init {
        // Every event is forwarded to mResponse, so a screen can observe one stream and branch on
        // the type. MediatorLiveData only runs these callbacks while mResponse has an active
        // observer. These callbacks run on the main thread, so the value is set, not posted: two
        // answers posted before the first was delivered kept only the later one.
        mResponse.addSource(mNotificationOnOff) {
            mResponse.value = it
        }
        mResponse.addSource(mGetActiveSessionDetails) {
            mResponse.value = it
        }
        mResponse.addSource(mDeleteActiveSession) {
            mResponse.value = it
        }
        mResponse.addSource(mCameraDetailsObserver) {
            // Posting CameraDetailsResponse to mResponse from mCameraDetailsObserver as a source to Mediator Live Data
            mResponse.value = it
        }
        mResponse.addSource(mTurnOffCameraNoti) {
            // Posting CameraNotificationResponse to mResponse from mTurnOffCameraNoti as a source to Mediator Live Data
            mResponse.value = it
        }
        mResponse.addSource(mGetNotificationStatus) {
            // Posting NotificationStatusModel to mResponse from mGetNotificationStatus as a source to Mediator Live Data
            mResponse.value = it
        }
        mResponse.addSource(mGetServerList) {
            // Posting ServerListResponse to mResponse from mGetServerList as a source to Mediator Live Data
            mResponse.value = it
        }
        mResponse.addSource(mEventOffResponse){
            mResponse.value = it
        }
        mResponse.addSource(mCameraEventOffResponse){
            mResponse.value = it
        }
        mResponse.addSource(mGetCameraDetailsById) {
            // Posting CameraDetailsByIdResponse to mResponse from mGetCameraDetailsById as a source to Mediator Live Data
            mResponse.value = it
        }
        mResponse.addSource(mGetUserDetails) {
            // Posting UserInfoDetails to mResponse from mGetUserDetails as a source to Mediator Live Data
            mResponse.value = it
        }

    }

    /**
     * This function is called to retrieve details of a specific camera.
     * It constructs a request body for the network operation and starts the worker for the operation.
     */
    @Throws(JSONException::class)
    fun getCameraDetails(cameraID: String, accessToken: String) {
        // Construct the body for the network operation
        val body = JSONObject()
        // The projection fields and their 1/0 values go to the server unchanged. The body is fully
        // built before startWorker, so the worker only captures the finished object.
        val projection = JSONObject()
        projection.put("_misc", 1)
        projection.put("_others", 0)
        body.put("projection", projection)

        // Start the worker for the network operation
        startWorker {
            repo.getCameraDetails(
                cameraID, accessToken, body
            )
        }
    }

    /**
     * This function is called when some exception occurred due to network operations.
     * It posts the ServerErrorResponse to observing classes.
     */
    override fun handleException(throwable: ServerErrorResponse) {
        // Failures go to mException, not mResponse, so observers of mResponse never see errors.
        mException.postValue(throwable)
    }

    /**
     * Cancels the player notification before the view model is cleared.
     */
    override fun onCleared() {
        // The player notification is cancelled before super.onCleared() runs, while this view
        // model is still intact.
        JSSPlayerActivity.cancelNotification(null)
        super.onCleared()
    }

    fun turnOffNotification(
        cameraID: String,
        accessToken: String,
        value: Boolean,
        seconds: Long
    ) {
        startWorker {
            // The repository takes the arguments in the same order as this method.
            repo.turnOffNotification(
                cameraID, accessToken, value, seconds
            )
        }
    }

    fun getCameraDetailsById(serverId: String, accessToken: String) {
        startWorker {
            repo.getCameraDetailsById(
                serverId, accessToken
            )
        }
    }

    fun getServerList(accessToken: String?, ownerId: Long?) {
        startWorker {
            // The request body is built inside the worker, and a null ownerId is passed through
            // as-is.
            val body = ServerListRequestJson(ownerId)
            repo.getServerList(body, accessToken)
        }
    }

    fun getUserInfoDetails(userId: Long?) {
        startWorker {
            repo.getUserInfoDetails(userId)
        }
    }

    fun notificationTempOff(value: Boolean, seconds: Long, sessionId: String) {
        startWorker {
            repo.turnOffAllNotificationTemp(value, seconds, sessionId)
        }
    }

    fun accountEvent(enable: Boolean, accessToken: String?) {
        startWorker {
            repo.accountEvent(enable, accessToken)
        }
    }

    /**
     * The repository takes accessToken before jsonObject, the reverse of this method's parameter
     * order.
     */
    fun cameratEvent(serverId: String, jsonObject: JSONObject, accessToken: String) {
        startWorker {
            repo.cameraEvent(serverId, accessToken, jsonObject)
        }
    }

    fun getActiveSession() {
        startWorker {
            repo.getActiveSession()
        }
    }

    /**
     * This calls repo.notificationOnOff, while notificationOnOff below calls
     * repo.notificationOffUntil.
     */
    fun notificationOnOffDnd(body: JSONObject, accessToken: String, ownerId: Long?) {
        startWorker {
            repo.notificationOnOff(body, accessToken,ownerId)
        }
    }

    fun deleteAllSessions(){
        startWorker {
            repo.deleteAllSessions()
        }
    }

    fun deleteSession(session_id: String){
        startWorker {
            repo.deleteSession(session_id)
        }
    }

    /**
     * The repository takes accessToken before turnOffValue, the reverse of this method's parameter
     * order.
     */
    fun notificationOnOffUntil(serverId: String, turnOffValue: String, accessToken: String) {
        startWorker {
            repo.turnOffNotificationUntil(
                serverId,
                accessToken,
                turnOffValue
            )
        }
    }

    /**
     * This calls repo.notificationOffUntil, not repo.notificationOnOff.
     */
    fun notificationOnOff(body: JSONObject, accessToken: String, ownerId: Long?) {
        startWorker {
            repo.notificationOffUntil(body, accessToken, ownerId)
        }
    }
}
