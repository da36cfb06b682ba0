/*
 * Sends camera sharing, camera settings and smart-detection requests and collects every reply into
 * one shared stream for the UI. Each public method either hands a repository call to startWorker
 * or launches a coroutine that runs a package-level worker function. The workers are imported
 * under a Worker suffix, so a member such as cameraOnOff or setSound calls the top-level function
 * and does not recurse into itself. Reply bodies that reach handleResponse are sorted by type into
 * per-type SingleLiveEvent fields. The init block forwards each of those fields into mResponse, so
 * an observer of mResponse sees them all, while server errors go to mException instead.
 */
package com.galsavik.jss.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.CameraOnOffResponse
import com.galsavik.jss.model.CameraRotationResponse
import com.galsavik.jss.model.CameraShareResponse
import com.galsavik.jss.model.ChangeWifiResponse
import com.galsavik.jss.model.CheckIsUserRegisteredRequest
import com.galsavik.jss.model.CheckIsUserRegisteredResponse
import com.galsavik.jss.model.DeleteGranteeResponse
import com.galsavik.jss.model.GetNotificationResponse
import com.galsavik.jss.model.GranteeListResponse
import com.galsavik.jss.model.InviteUserRequest
import com.galsavik.jss.model.InviteUserResponse
import com.galsavik.jss.model.MicroSensitivityResponse
import com.galsavik.jss.model.MotionDetectionReponse
import com.galsavik.jss.model.NotificationDetailsRequest
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.OsdSettingResponce
import com.galsavik.jss.model.RenameCameraResponse
import com.galsavik.jss.model.ResolutionSettingResponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListRequestJson
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.model.SoundPercentageResponse
import com.galsavik.jss.model.SoundResponse
import com.galsavik.jss.model.UpdateCameraSoftwareResponse
import com.galsavik.jss.model.UserDetailBody
import com.galsavik.jss.model.WifiNetworkResponse
import com.galsavik.jss.network.NetworkRepository
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import com.galsavik.jss.viewmodel.cameraOnOff as cameraOnOffWorker
import com.galsavik.jss.viewmodel.editAreaFields as editAreaFieldsWorker
import com.galsavik.jss.viewmodel.editLineFields as editLineFieldsWorker
import com.galsavik.jss.viewmodel.setMotionData as setMotionDataWorker
import com.galsavik.jss.viewmodel.setSound as setSoundWorker
import com.galsavik.jss.viewmodel.setTempringDetection as setTempringDetectionWorker
import com.galsavik.jss.viewmodel.updateAreaInvasionDetails as updateAreaInvasionDetailsWorker
import com.galsavik.jss.viewmodel.updateLineDetails as updateLineDetailsWorker
import com.galsavik.jss.viewmodel.updateLoiteringDetails as updateLoiteringDetailsWorker
import com.galsavik.jss.viewmodel.updateTempringDetailsResponses as updateTempringDetailsWorker

/**
 * All requests share the one repo passed in, and each reply type has its own event field, so a
 * screen can observe one kind of reply or observe mResponse for all of them.
 */
class CameraShareViewModel(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {

    // Routes each response body to the live event of its type.
    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        // The first matching is-branch wins, so the order matters only if one response type
        // extends another. A body that matches none of the branches, including a null body, falls
        // through to the else branch.
        when (val body = response.body()) {
            is CameraShareResponse -> {
                mCameraShare.postValue(body)
                // Only the share reply calls allCompleted, and it does so after its value has been
                // posted; no other branch calls it.
                allCompleted()
            }
            is RenameCameraResponse -> mRenameCamera.postValue(body)
            is CameraOnOffResponse -> mCameraOnOff.postValue(body)
            is UpdateCameraSoftwareResponse -> updateCameraSoftware.postValue(body)
            is CameraRotationResponse -> mCameraRotation.postValue(body)
            is MicroSensitivityResponse -> {
                setMicroSensitivityResponse.postValue(body)
            }
            is GetNotificationResponse -> getNotificationResponse.postValue(body)
            is WifiNetworkResponse -> getWifiNetworks.postValue(body)
            is ChangeWifiResponse -> changeWifiNetwork.postValue(body)
            is OsdSettingResponce -> setSodSettingResponse.postValue(body)
            is MotionDetectionReponse -> motionDetectionResponse.postValue(body)
            is NotificationfResponse -> setNotification.postValue(body)
            is GranteeListResponse -> getPermissionList.postValue(body)
            is DeleteGranteeResponse -> deleteGranteePermission.postValue(body)
            is CheckIsUserRegisteredResponse -> mCheckIsUserRegistered.postValue(body)
            is InviteUserResponse -> mInviteUser.postValue(body)
            else -> {
                // Any body not matched above is cast to Response and posted to motionZone. Reply
                // types without their own branch, such as the sound replies, end up here unless
                // they are subtypes of a listed type.
                motionZone.postValue(body as Response)
            }
        }
    }


    /**
     * Server errors skip the per-type events and go straight to mException, so observers of
     * mResponse never receive them.
     */
    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }

    /**
     * Each SingleLiveEvent holds a single reply type. The private fields can be posted only from
     * inside this class, while the internal ones can also be posted by other code in the same
     * module.
     */
    private val deleteGranteePermission = SingleLiveEvent<DeleteGranteeResponse>()
    private val mCheckIsUserRegistered = SingleLiveEvent<CheckIsUserRegisteredResponse>()
    private val mInviteUser = SingleLiveEvent<InviteUserResponse>()
    private val getPermissionList = SingleLiveEvent<GranteeListResponse>()
    private val setNotification = SingleLiveEvent<NotificationfResponse>()
    private val setSodSettingResponse = SingleLiveEvent<OsdSettingResponce>()
    private val changeWifiNetwork = SingleLiveEvent<ChangeWifiResponse>()
    private val getWifiNetworks = SingleLiveEvent<WifiNetworkResponse>()
    /**
     * Unlike its neighbours this field is internal, so module code outside the class can post to
     * it directly; handleResponse has no branch for SoundPercentageResponse.
     */
    internal val setSoundPercentageResponse = SingleLiveEvent<SoundPercentageResponse>()
    private val setSoundResponse = SingleLiveEvent<SoundResponse>()
    private val getNotificationResponse = SingleLiveEvent<GetNotificationResponse>()
    private val setMicroSensitivityResponse = SingleLiveEvent<MicroSensitivityResponse>()
    private val mCameraShare = SingleLiveEvent<CameraShareResponse>()
    private val mRenameCamera = SingleLiveEvent<RenameCameraResponse>()
    private val mCameraOnOff = SingleLiveEvent<CameraOnOffResponse>()
    private val mCameraRotation = SingleLiveEvent<CameraRotationResponse>()
    private val updateCameraSoftware = SingleLiveEvent<UpdateCameraSoftwareResponse>()
    private val motionZone = SingleLiveEvent<Response>()
    /**
     * Also internal, but handleResponse fills it as well whenever a MotionDetectionReponse body
     * arrives.
     */
    internal val motionDetectionResponse = SingleLiveEvent<MotionDetectionReponse>()
    /**
     * No branch in handleResponse targets this event, so its values can come only from module code
     * that posts to it directly.
     */
    internal val smartEventResponse = SingleLiveEvent<SmartEventUpdateResponce>()


    /**
     * The event fields are declared above this block, and Kotlin runs property initializers and
     * init blocks in source order; moving init above them would hand addSource uninitialized
     * sources. Each forwarder reposts with postValue, so if several events fire before the main
     * thread runs, mResponse may deliver only the latest one. The sources are observed only while
     * mResponse has an active observer.
     */
    init {
        mResponse.addSource(deleteGranteePermission) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(getPermissionList) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(setNotification) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(setSodSettingResponse) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(changeWifiNetwork) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(getWifiNetworks) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(setSoundPercentageResponse) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(setSoundResponse) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(getNotificationResponse) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(setMicroSensitivityResponse) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(mCameraShare) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(mRenameCamera) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(mCameraOnOff) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(mCameraRotation) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(updateCameraSoftware) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(motionZone) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(motionDetectionResponse) { reponse ->
            mResponse.postValue(reponse)
        }
        mResponse.addSource(mCheckIsUserRegistered) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(mInviteUser) { responce ->
            mResponse.postValue(responce)
        }
        mResponse.addSource(smartEventResponse) { responce ->
            mResponse.postValue(responce)
        }


    }

    /**
     * If the reply reaches handleResponse as a CameraShareResponse, it is posted to mCameraShare
     * and then allCompleted runs.
     */
    fun cameraShare(cameraId: String, body: JSONObject, accessToken: String) {
        startWorker {
            repo.shareCamera(cameraId, body, accessToken)
        }
    }
    fun checkUserIsRegistered(accessToken: String,checkIsUserRegisteredRequest: CheckIsUserRegisteredRequest) {
        startWorker {
            repo.checkUserIsRegistered(accessToken,checkIsUserRegisteredRequest)
        }
    }
    fun sendUserInvite(accessToken: String,inviteUserRequest: InviteUserRequest) {
        startWorker {
            repo.inviteUser(accessToken,inviteUserRequest)
        }
    }
    /**
     * No branch of handleResponse names an email-invite reply type, so the body that comes back
     * goes to the else branch unless it is one of the listed types.
     */
    fun sendUserInviteViaEmail(userId: String,inviteUserViaEmail: UserDetailBody) {
        startWorker {
            repo.inviteUserViaEmail(userId,inviteUserViaEmail)
        }
    }

    fun renameCamera(serverId: String, cameraId: String, cameraName: JSONObject,accessToken: String) {
        startWorker {
            repo.renameCamera(cameraId, cameraName)
        }
    }

    /**
     * Unlike cameraOnOff, this calls the repository directly, passing time as the last argument
     * after the token.
     */
    fun cameraOff(serverId: String, cameraId: String, serverListRequestJson: ServerListRequestJson,accessToken: String, time: Long) {
        startWorker {
            repo.cameraOff(serverId, cameraId, serverListRequestJson,accessToken,time)
        }
    }

    fun cameraOnOff(serverId: String, cameraId: String, value: Long,accessToken: String) {
        startWorker {
            // value is passed first here, while cameraOff passes its time last to the repository.
            cameraOnOffWorker(value,serverId,cameraId,accessToken)
        }
    }

    /**
     * Keyed by serverId and sent with a JSON flag; cameraRotation below sends a body keyed by
     * cameraId instead.
     */
    fun rotateCamera(
        serverId: String,
        isRotate: JSONObject,
        accessToken: String
    ) {
        startWorker {
            repo.rotateCamera(
                serverId, isRotate,accessToken
            )
        }
    }

    /**
     * A WifiNetworkResponse reply lands in getWifiNetworks and from there in mResponse.
     */
    fun getWifiNetowrks(serverId: String,accessToken: String) {

        startWorker {
            repo.getWifiNetwork(serverId,accessToken)
        }

    }

    /**
     * Sends no access token, unlike most requests here; smartEventResponse is not filled by
     * handleResponse.
     */
    fun updateSmartEvent(cameraId: String, body: JSONObject) {
        startWorker {
            repo.updateSmartEvent(cameraId, body)
        }
    }
    fun getCameraNotification(notificationDetailsRequest: NotificationDetailsRequest,accessToken: String) {
        startWorker {
            repo.getNotifcation(notificationDetailsRequest,accessToken)
        }
    }
   fun setSensitivity(cameraId: String, body: JSONObject,accessToken: String){
       startWorker {
           repo.setSensitivity(cameraId,body,accessToken)
       }
   }
   fun setResolutionSetting(cameraId: String, jsonObject: JSONObject,accessToken: String) {
       startWorker {
           repo.setResolutionSetting(cameraId,jsonObject,accessToken)
       }
    }
    /**
     * The repository takes these arguments in a different order, with granteeId first and obj
     * second.
     */
    fun getGranteeList(obj: JSONObject, granteeId: String,accessToken: String) {
        startWorker {
            repo.getGranteeList(granteeId,obj,accessToken)
        }
    }
    /**
     * The whole array is sent in one request, and a DeleteGranteeResponse reply is posted to
     * deleteGranteePermission.
     */
    fun deletePermissions( jsonArray: JSONArray,accessToken: String) {
        startWorker {
            repo.deletePermissions(jsonArray,accessToken)
        }
    }
    fun cameraRotation(cameraId: String, body: JSONObject,accessToken: String) {
        startWorker {
            repo.cameraRotation(cameraId, body,accessToken)
        }
    }

    fun changeCameraNetowrk(serverId: String, jsonObject: JSONObject,accessToken: String) {
        startWorker {
            repo.changeCameraNetowrk(serverId, jsonObject,accessToken)
        }
    }

    fun setNotificationSetting(body: NotificationSettingRequestJson,accessToken: String) {
        startWorker {
            repo.setNotificationSetting(body,accessToken)
        }
    }

    /**
     * The body goes out through repo.getOsdSetting, and an OsdSettingResponce reply lands in
     * setSodSettingResponse.
     */
    fun setSodSetting(cameraId: String, body: JSONObject) {
        startWorker {
            repo.getOsdSetting(cameraId,body)
        }
    }

    /**
     * Runs the setSound worker on viewModelScope directly, without startWorker or errorHandler.
     * The worker takes isSound and volume ahead of cameraId.
     */
    fun setSound(cameraId: String, isSound: Boolean, volume: Int,accessToken: String) {
        viewModelScope.launch {
            setSoundWorker(isSound,volume,cameraId,accessToken)
        }
    }

    fun setSoundPercentage(cameraId: String, body: JSONObject,accessToken: String) {
        startWorker {
            repo.setSoundPercentage(cameraId,body,accessToken)
        }
    }

    /**
     * The token may be null here and is forwarded to the repository as is.
     */
    fun setMotionZone(cameraId: String, jsonObject: JSONObject,accessToken : String?) {
        startWorker {
            repo.setMotionDetectionCheck(cameraId,jsonObject,accessToken)
        }
    }

    fun updateServerSoftware(serverId: String, body: JSONObject,accessToken : String?) {
        startWorker {
            repo.updateServerSoftware(serverId, body,accessToken)
        }
    }

    fun setMotionData(cameraId: String, isChecked: Boolean,progress:Int?,multipartNullBody : String?) {

        // b carries the on/off flag; with isChecked = true it becomes
        // {"patch":{"motion_detector/enabled":true}}.
        val b1 = JSONObject()
        b1.put("motion_detector/enabled", isChecked)
        val b = JSONObject()
        b.put("patch", b1)


        // body carries the sensitivity: progress = 60 gives
        // {"patch":{"motion_detector/0/sensitivity":60}}. Under org.json's put rules a null
        // progress removes the key instead, leaving {"patch":{}}.
        val body = JSONObject()
        val motionDetector = JSONObject()
        motionDetector.put("motion_detector/0/sensitivity",progress)
        body.put("patch", motionDetector)



        // Launched with errorHandler, unlike the detection setters below, which catch their own
        // exceptions. multipartNullBody is forwarded unchanged, and progress is also passed raw
        // alongside both bodies.
        viewModelScope.launch(errorHandler) {
            setMotionDataWorker(progress,cameraId,b,multipartNullBody,body)
        }

    }

    fun editAreaFields(cameraId: String,areaFieldJsonValues: JSONObject,timeIntervalJson: JSONObject,enableServiceJson: JSONObject,sensitivityLoiteringJson: JSONObject){
        // JSONObject.put returns its receiver, so each input is wrapped as its own patch object;
        // {"x":1} becomes {"patch":{"x":1}}.
        val areaFieldJson = JSONObject().put("patch",areaFieldJsonValues)
        val timeIntervalFieldJson = JSONObject().put("patch",timeIntervalJson)
        val enableServiceJsonValues = JSONObject().put("patch",enableServiceJson)
        val sensitivityLoiteringJsonValues = JSONObject().put("patch",sensitivityLoiteringJson)
        viewModelScope.launch {
            // Any Exception from the worker, including coroutine cancellation, is caught and
            // dropped here, so nothing is posted to mException for this request.
            try {
                // Here this is the launched CoroutineScope, not the view model.
                editAreaFieldsWorker(this, cameraId,areaFieldJson,timeIntervalFieldJson,enableServiceJsonValues,sensitivityLoiteringJsonValues)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Uses the same patch wrapping as editAreaFields, but this worker is not given a scope.
     */
    fun editLineFields(cameraId: String,linedetectionEnabled: JSONObject,lineSegmentSegments: JSONObject,linedetectionDirection: JSONObject,linedetectionSensitivity: JSONObject) {
        val linedetectionEnabledJson = JSONObject().put("patch", linedetectionEnabled)
        val lineSegmentJson = JSONObject().put("patch", lineSegmentSegments)
        val linedetectionDirectionJson = JSONObject().put("patch", linedetectionDirection)
        val linedetectionSensitivityJson = JSONObject().put("patch", linedetectionSensitivity)
        viewModelScope.launch {
            try {
                editLineFieldsWorker(cameraId,linedetectionEnabledJson, lineSegmentJson,linedetectionDirectionJson,linedetectionSensitivityJson)

            } catch (e: Exception) {
            }
        }
    }
    /**
     * Wraps the three inputs in patch objects and, like the other detection setters, catches and
     * drops worker exceptions.
     */
    @SuppressLint("SuspiciousIndentation")
    fun setTempringDetection(cameraId: String,tempringdetectionEnabled: JSONObject,tempringDetectionArea: JSONObject,tempringDetectionSensitivity: JSONObject){
        val tempringdetectionEnabledJson = JSONObject().put("patch",tempringdetectionEnabled)
        val tempringDetectionAreaJson = JSONObject().put("patch", tempringDetectionArea)
        val tempringDetectionSensitivityJson = JSONObject().put("patch", tempringDetectionSensitivity)
        viewModelScope.launch {
            try {
                setTempringDetectionWorker(cameraId, tempringdetectionEnabledJson, tempringDetectionAreaJson, tempringDetectionSensitivityJson)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * With isChecked = true and fieldProgress = 40, obj becomes
     * {"patch":{"field_detection/enabled":true}} and sensitivityEnabledJson becomes
     * {"patch":{"field_detection/0/sensitivity":40}}. A null fieldProgress leaves {"patch":{}}.
     */
    fun updateAreaInvasionDetails(cameraId: String, isChecked: Boolean, fieldProgress: Int?) {
        val b = JSONObject()
        b.put("field_detection/enabled", isChecked)

        val obj = JSONObject().put("patch", b)

        val f = JSONObject()
        f.put("field_detection/0/sensitivity", fieldProgress)

        val sensitivityEnabledJson = JSONObject()
        sensitivityEnabledJson.put("patch", f)

        viewModelScope.launch {
            try {
                updateAreaInvasionDetailsWorker(cameraId, obj, sensitivityEnabledJson)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same shape as updateAreaInvasionDetails but with loitering_detection keys; progress = 70
     * gives {"patch":{"loitering_detection/0/sensitivity":70}}.
     */
    fun updateLoiteringDetails(cameraId: String, isChecked: Boolean, progress: Int?) {
        val b = JSONObject()
        b.put("loitering_detection/enabled", isChecked)

        val obj = JSONObject().put("patch", b)

        val f = JSONObject()
        f.put("loitering_detection/0/sensitivity", progress)

        val sensitivityEnabledJson = JSONObject()
        sensitivityEnabledJson.put("patch", f)

        viewModelScope.launch {
            try {
                // Passes the coroutine scope first, as editAreaFields does.
                updateLoiteringDetailsWorker(this, cameraId, obj, sensitivityEnabledJson)
            } catch (e: Exception) {
            }
        }
    }
    /**
     * The two bodies arrive already built, and no patch wrapper is added here, unlike in the
     * setters above.
     */
    fun updateLineDetails(cameraId: String, isEnableJsonObject: JSONObject, sensitivityEnabledJson: JSONObject) {
        viewModelScope.launch {
            try {
                updateLineDetailsWorker(this, cameraId, isEnableJsonObject, sensitivityEnabledJson)
            } catch (e: Exception) {
            }
        }
    }

    fun updateTempringDetails(cameraId: String, isEnableJsonObject: JSONObject, sensitivityEnabledJson: JSONObject, custlinedetection: JSONObject) {
        viewModelScope.launch {
            try {
                // this@CameraShareViewModel passes the view model itself rather than the coroutine
                // scope the other update workers get. custlinedetection is passed before
                // sensitivityEnabledJson, the reverse of this method's parameter order.
                updateTempringDetailsWorker(this@CameraShareViewModel, cameraId, isEnableJsonObject, custlinedetection, sensitivityEnabledJson)
            } catch (e: Exception) {
            }
        }
    }
}
