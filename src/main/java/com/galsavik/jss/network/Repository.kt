/*
 * Declares the app's server calls in one interface: sign-in and tokens, layouts, servers and
 * cameras, notifications, events, archive exports, face lists and people, sharing, and sessions. A
 * caller awaits each method in a coroutine and reads the retrofit2.Response it yields:
 * isSuccessful, code and the parsed model from body(). Bodies come in two JSON libraries that are
 * not interchangeable types: Gson's JsonObject in three methods, org.json's JSONObject or
 * JSONArray in most others. Several methods take no access token argument at all.
 */
package com.galsavik.jss.network

import com.google.gson.JsonObject
import com.galsavik.jss.model.ActiveSessionResponse
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.ArchiveExportListRequest
import com.galsavik.jss.model.ArchiveExportListResponse
import com.galsavik.jss.model.ArchiveExportRequest
import com.galsavik.jss.model.ArchiveExportResponse
import com.galsavik.jss.model.CameraAdditionResponse
import com.galsavik.jss.model.CameraDetailsByIdResponse
import com.galsavik.jss.model.CameraDetailsResponse
import com.galsavik.jss.model.CameraEventOffResponse
import com.galsavik.jss.model.CameraNotificationResponse
import com.galsavik.jss.model.CameraOnOffResponse
import com.galsavik.jss.model.CameraPreviewResponse
import com.galsavik.jss.model.CameraRequestScanner
import com.galsavik.jss.model.CameraRotationResponse
import com.galsavik.jss.model.CameraShareResponse
import com.galsavik.jss.model.ChallangeTokenRequest
import com.galsavik.jss.model.ChangeWifiResponse
import com.galsavik.jss.model.CheckIsUserRegisteredRequest
import com.galsavik.jss.model.CheckIsUserRegisteredResponse
import com.galsavik.jss.model.ConfigureRecordingForDayRequest
import com.galsavik.jss.model.CreateServerResponse
import com.galsavik.jss.model.DeleteGranteeResponse
import com.galsavik.jss.model.DeleteLayoutResponse
import com.galsavik.jss.model.DeleteSessionResponse
import com.galsavik.jss.model.EventOffResponse
import com.galsavik.jss.model.FactorMethodModel
import com.galsavik.jss.model.ForgotPasswordResponse
import com.galsavik.jss.model.GenerateQrCodeResponse
import com.galsavik.jss.model.GetAllEventTypeResponce
import com.galsavik.jss.model.GetAllEventTypesRequest
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.GetNotificationResponse
import com.galsavik.jss.model.GetServerDetailsRequest
import com.galsavik.jss.model.GetServerDetailsResponse
import com.galsavik.jss.model.GranteeListResponse
import com.galsavik.jss.model.InviteUserRequest
import com.galsavik.jss.model.InviteUserResponse
import com.galsavik.jss.model.LayoutDetailsResponse
import com.galsavik.jss.model.LoginMethodModel
import com.galsavik.jss.model.LoginModel
import com.galsavik.jss.model.LoginToken
import com.galsavik.jss.model.MicroSensitivityResponse
import com.galsavik.jss.model.MotionDetectionReponse
import com.galsavik.jss.model.NotificationDetailsRequest
import com.galsavik.jss.model.NotificationDetailsResponse
import com.galsavik.jss.model.NotificationOnOffResponse
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.NotificationStatusModel
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.OsdSettingResponce
import com.galsavik.jss.model.OwnerIdResponse
import com.galsavik.jss.model.RecordingSettingRequest
import com.galsavik.jss.model.RecordingSettingResponse
import com.galsavik.jss.model.RemoveArchiveExportResult
import com.galsavik.jss.model.RenameCameraResponse
import com.galsavik.jss.model.ResolutionSettingResponse
import com.galsavik.jss.model.ServerListRequestJson
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.model.SoundPercentageResponse
import com.galsavik.jss.model.SoundResponse
import com.galsavik.jss.model.UpdateCameraSoftwareResponse
import com.galsavik.jss.model.UserDetailBody
import com.galsavik.jss.model.UserInfoDetails
import com.galsavik.jss.model.VerifyOTPRequest
import com.galsavik.jss.model.WifiNetworkResponse
import com.galsavik.jss.model.json_parser.EventFilterRequestJson
import com.galsavik.jss.ui.events.model.EventRequest
import com.galsavik.jss.ui.events.model.AllEventList
import com.galsavik.jss.ui.events.model.EventNotification
import com.galsavik.jss.ui.events.model.GetEventList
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
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.model.PollShareAccessResponse
import com.galsavik.jss.ui.face_event_new.model.SoundNotificationResponse
import com.galsavik.jss.ui.face_event_new.model.UpdatePersonResponse
import com.galsavik.jss.ui.layouts.model.LayoutListModel
import com.galsavik.jss.ui.player.ArchiveCalenderModel
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Each method is a suspend function (a Continuation last and an Object result, seen from Java)
 * whose result is a retrofit2.Response wrapping a model. Argument order differs between methods: the
 * access token comes first in some and last in others, and most arguments are Strings, so a
 * swapped token and id still compiles. Check each signature rather than copying a neighbour's
 * call.
 */
interface Repository {

    /**
     * Yields the base model Response, written out in full because retrofit2.Response is imported under the
     * same simple name; only success, message and code come back.
     */
    suspend fun doLogin(username: String?, password: String?): Response<com.galsavik.jss.model.Response>
    /**
     * Six String? arguments in a row (client id, client secret, authenticate type, username,
     * password, grant type), then the Boolean and the device id; only their position tells them
     * apart.
     */
    suspend fun getToken(clientId: String?, clientSecret: String?, authenticateType: String?, username: String?, password: String?, grantType: String?, rememberMe: Boolean, deviceId: String?): Response<LoginToken>
    /**
     * Takes only the phone number, with no token, so it can be called before any sign-in.
     */
    suspend fun forgotPassword(phoneNumber: String?): Response<ForgotPasswordResponse>
    /**
     * The body is Gson's JsonObject, not the org.json JSONObject most other methods take.
     */
    suspend fun getAcessToken(jsonObject: JsonObject?): Response<LoginModel>
    /**
     * Token first, then a Gson JsonObject body.
     */
    suspend fun getLayoutList(accessToken: String?, jsonObject: JsonObject?): Response<LayoutListModel>
    suspend fun getServer(accessToken: String?, getServerDetailsRequest: GetServerDetailsRequest?): Response<GetServerDetailsResponse>
    /**
     * Token first, then the layout id, then an org.json body; all three are nullable.
     */
    suspend fun getCameraDetails(accessToken: String?, layoutID: String?, jsonObject: JSONObject?): Response<CameraDetailsResponse>
    suspend fun getCameraDetailsById(accessToken: String?, cameraId: String?): Response<CameraDetailsByIdResponse>
    /**
     * The request comes first and the token last, the reverse of getServer above.
     */
    suspend fun getServerList(serverListRequestJson: ServerListRequestJson?, accessToken: String?): Response<ServerListResponse>
    /**
     * The id is a Long? and there is no token parameter.
     */
    suspend fun getUserInfoDetails(id: Long?): Response<UserInfoDetails>
    /**
     * Owner id first, then token.
     */
    suspend fun getAllNotificationDetails(id: Long?, accessToken: String?): Response<NotificationDetailsResponse>
    /**
     * Camera id, body, then token last.
     */
    suspend fun getGranteeList(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<GranteeListResponse>
    /**
     * Server id and camera id are separate Strings here, in that order, before the body and the
     * token.
     */
    suspend fun cameraOnOff(serverId: String?, cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<CameraOnOffResponse>
    /**
     * Same start as cameraOnOff, but the body is a ServerListRequestJson and a non-null Long time
     * follows the token.
     */
    suspend fun cameraOff(serverId: String?, cameraId: String?, serverListRequestJson: ServerListRequestJson?, accessToken: String?, time: Long): Response<CameraOnOffResponse>
    suspend fun deletePermissions(jsonArray: JSONArray?, accessToken: String?): Response<DeleteGranteeResponse>
    /**
     * The Boolean comes first and cannot be null.
     */
    suspend fun accountEvent(enabled: Boolean, accessToken: String?): Response<EventOffResponse>
    /**
     * Same parameter types and result as notificationOffUntil below, so calling one in place of
     * the other still compiles; the time here may be null.
     */
    suspend fun notificationOnOff(jsonObject: JSONObject?, accessToken: String?, time: Long?): Response<NotificationOnOffResponse>
    suspend fun notificationOffUntil(jsonObject: JSONObject?, accessToken: String?, time: Long?): Response<NotificationOnOffResponse>
    /**
     * Token first, unlike most camera calls in this interface, which take it last.
     */
    suspend fun cameraEvent(accessToken: String?, cameraId: String?, jsonObject: JSONObject?): Response<CameraEventOffResponse>
    /**
     * No token parameter.
     */
    suspend fun renameCamera(cameraId: String?, jsonObject: JSONObject?): Response<RenameCameraResponse>
    suspend fun updateServerSoftware(serverId: String?, jsonObject: JSONObject?, accessToken: String?): Response<UpdateCameraSoftwareResponse>
    suspend fun getNotifcation(notificationDetailsRequest: NotificationDetailsRequest?, accessToken: String?): Response<GetNotificationResponse>
    /**
     * Takes the same request type that CameraHomeFragment builds with a camera id, two nulls and
     * 0L.
     */
    suspend fun setNotificationSetting(notificationSettingRequestJson: NotificationSettingRequestJson?, accessToken: String?): Response<NotificationfResponse>
    /**
     * Gson JsonObject again, here before the token.
     */
    suspend fun getArchiveDates(jsonObject: JsonObject?, accessToken: String?): Response<ArchiveCalenderModel>
    /**
     * Same signature and result type as resendToken; verifyOTP has the same shape but yields
     * LoginMethodModel.
     */
    suspend fun getChallangeToken(accessToken: String?, challangeTokenRequest: ChallangeTokenRequest?): Response<FactorMethodModel>
    suspend fun verifyOTP(accessToken: String?, verifyOTPRequest: VerifyOTPRequest?): Response<LoginMethodModel>
    suspend fun resendToken(accessToken: String?, challangeTokenRequest: ChallangeTokenRequest?): Response<FactorMethodModel>
    /**
     * Unlike the rest, this yields a Call over a raw ResponseBody, which the caller
     * still has to execute and read.
     */
    suspend fun getCameraLivePreview(accessToken: String?, cameraId: String?): Call<ResponseBody>
    /**
     * The only method that does not suspend: it returns the Call directly and nothing is sent
     * until the caller executes or enqueues it.
     */
    fun getCameraLivePrevieStream(accessToken: String?, cameraId: String?): Call<CameraPreviewResponse>
    suspend fun getOwnerId(jsonObject: JSONObject?, accessToken: String?): Response<OwnerIdResponse>
    /**
     * Same parameter list and result type as cameraRotation further down.
     */
    suspend fun rotateCamera(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<CameraRotationResponse>
    /**
     * Yields the base model Response, as doLogin does.
     */
    suspend fun moveCamera(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<com.galsavik.jss.model.Response>
    /**
     * getFaceDetectionSetting and getFaceDetectionMode share parameter and result types; neither
     * takes a token.
     */
    suspend fun getFaceDetectionSetting(jsonObject: JSONObject?): Response<FaceDetectionSettingResponse>
    suspend fun getFaceDetectionMode(jsonObject: JSONObject?): Response<FaceDetectionSettingResponse>
    suspend fun getFaceEventSubscription(jsonObject: JSONObject?): Response<GetFaceEventSubscription>
    suspend fun addList(jsonObject: JSONObject?): Response<AddListResponse>
    /**
     * Takes no arguments at all.
     */
    suspend fun getPeopleList(): Response<PeopleListResponse>
    /**
     * Token first; yields the base model Response.
     */
    suspend fun createPush(accessToken: String?, jsonObject: JSONObject?): Response<com.galsavik.jss.model.Response>

    /**
     * One request object and no token.
     */
    suspend fun getAllEventsTypes(getAllEventTypesRequest: GetAllEventTypesRequest?): Response<GetAllEventTypeResponce>

    suspend fun allFaceEventList(jsonObject: JSONObject?): Response<AllFaceEventModel>
    /**
     * createServer and generateQrCode both take the token first; generateQrCode also needs the
     * server id.
     */
    suspend fun createServer(accessToken: String?, jsonObject: JSONObject?): Response<CreateServerResponse>
    suspend fun generateQrCode(accessToken: String?, serverId: String?, jsonObject: JSONObject?): Response<GenerateQrCodeResponse>
    /**
     * Token, then the push id; yields the base model Response.
     */
    suspend fun deletePush(accessToken: String?, pushId: String?): Response<com.galsavik.jss.model.Response>
    /**
     * allEvents, allEventsJson and allEventsFilter all yield GetEventList but take different body
     * types; allEventsList below yields AllEventList instead.
     */
    suspend fun allEvents(accessToken: String?, eventRequestJson: EventRequest?): Response<GetEventList>
    /**
     * The recording calls take the token first, then the camera id, then a typed request.
     */
    suspend fun cameraRecordingSetting(accessToken: String?, cameraId: String?, recordingSettingRequest: RecordingSettingRequest?): Response<RecordingSettingResponse>
    suspend fun allEventsList(accessToken: String?, jsonObject: JSONObject?): Response<AllEventList>
    /**
     * setMotionDetectionCheck, setSound and setSensitivity share one shape: camera id, org.json
     * body, token last, each with its own result type.
     */
    suspend fun setMotionDetectionCheck(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<MotionDetectionReponse>

    suspend fun setSound(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<SoundResponse>

    suspend fun setSensitivity(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<MicroSensitivityResponse>
    /**
     * The token is the only argument.
     */
    suspend fun getNotificationStatus(accessToken: String?): Response<NotificationStatusModel>
    suspend fun shareCamera(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<CameraShareResponse>
    suspend fun cameraRotation(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<CameraRotationResponse>
    /**
     * Token first, then the layout id.
     */
    suspend fun deleteCameraLayout(accessToken: String?, layoutId: String?): Response<DeleteLayoutResponse>

    /**
     * Same result type as cameraRecordingSetting, but the request is a
     * ConfigureRecordingForDayRequest.
     */
    suspend fun setDayWiseRecordingValue(authToken: String?, cameraId: String?, configureRecordingForDayRequest: ConfigureRecordingForDayRequest?): Response<RecordingSettingResponse>
    suspend fun setResolutionSetting(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<ResolutionSettingResponse>
    /**
     * Camera id and body, with no token.
     */
    suspend fun getOsdSetting(cameraId: String?, jsonObject: JSONObject?): Response<OsdSettingResponce>
    /**
     * Token first here, while changeCameraNetowrk on the next line takes it last.
     */
    suspend fun getWifiNetwork(accessToken: String?, serverId: String?): Response<WifiNetworkResponse>
    suspend fun changeCameraNetowrk(serverId: String?, jsonObject: JSONObject?, accessToken: String?): Response<ChangeWifiResponse>
    suspend fun getLayoutDetails(accessToken: String?, layoutId: String?): Response<LayoutDetailsResponse>
    /**
     * From here to updatePersonListName, apart from the two invite and registration calls, the
     * face, list, person and share methods take no token.
     */
    suspend fun soundNotification(cameraId: String?, jsonObject: JSONObject?): Response<SoundNotificationResponse>
    /**
     * The list id comes first, then the body.
     */
    suspend fun addToList(listId: String?, jsonObject: JSONObject?): Response<AddToListResponse>
    suspend fun getExitPersonList(jsonObject: JSONObject?): Response<AddToExitPersonResponse>
    suspend fun deletePeopleList(listId: String?): Response<DeletePeopleListResponse>
    suspend fun deletePerson(personId: String?): Response<DeletePersonResponse>
    suspend fun updatePerson(personId: String?, jsonObject: JSONObject?): Response<UpdatePersonResponse>
    suspend fun addPhoto(personId: String?, jsonObject: JSONObject?): Response<AddPhotoResponse>
    /**
     * The person id comes first; the photo to delete travels in the body.
     */
    suspend fun deletePhoto(personId: String?, jsonObject: JSONObject?): Response<DeletePhotoResponse>
    /**
     * The body is an org.json JSONArray, not an object.
     */
    suspend fun createShareAccess(jsonArray: JSONArray?): Response<CreateShareAccessResponse>
    /**
     * inviteUserViaEmail and inviteUser both yield InviteUserResponse but take different body
     * types.
     */
    suspend fun inviteUserViaEmail(accessToken: String?, userDetailBody: UserDetailBody?): Response<InviteUserResponse>
    suspend fun checkUserIsRegistered(accessToken: String?, checkIsUserRegisteredRequest: CheckIsUserRegisteredRequest?): Response<CheckIsUserRegisteredResponse>
    suspend fun deleteShareAccess(shareId: String?): Response<DeleteShareAccessResponse>
    suspend fun updatePersonListName(listId: String?, jsonObject: JSONObject?): Response<UpdatePersonResponse>
    suspend fun createPerson(jsonObject: JSONObject?): Response<CreateFacePersonResponse>
    suspend fun inviteUser(accessToken: String?, inviteUserRequest: InviteUserRequest?): Response<InviteUserResponse>
    /**
     * A Boolean, then a Long time, both non-null, then the token.
     */
    suspend fun turnOffAllNotificationTemp(valuie: Boolean, oFFTime: Long, accessToken: String?): Response<NotificationOnOffResponse>

    suspend fun allEventsJson(accessToken: String?, eventNotification: EventNotification?): Response<GetEventList>
    /**
     * The body's start_time and end_time are epoch seconds, per EventFilterRequestJson.
     */
    suspend fun allEventsFilter(accessToken: String?, eventFilterRequest: EventFilterRequestJson?): Response<GetEventList>
    /**
     * The archive calls name the token authToken and take it first.
     */
    suspend fun archiveExport(authToken: String?, cameraId: String?, archiveExportRequest: ArchiveExportRequest?): Response<ArchiveExportResponse>
    suspend fun fetchArchiveExportList(authToken: String?, archiveExportListRequest: ArchiveExportListRequest?): Response<ArchiveExportListResponse>
    suspend fun removeArchive(authToken: String?, archiveId: String?): Response<RemoveArchiveExportResult>
    suspend fun setSoundPercentage(cameraId: String?, jsonObject: JSONObject?, accessToken: String?): Response<SoundPercentageResponse>
    suspend fun pollShareAccess(shareId: String?): Response<PollShareAccessResponse>
    /**
     * The scanner request is the only argument; there is no token.
     */
    suspend fun getCameraAdditionResponse(cameraRequestScanner: CameraRequestScanner?): Response<CameraAdditionResponse>
    /**
     * Token, camera id, then a typed request.
     */
    suspend fun cameraDetailsWithRecording(accessToken: String?, cameraId: String?, getCloudRecordingDetailsRequest: GetCloudRecordingDetailsRequest?): Response<GetCloudRecordingDetailsResponse>

    /**
     * Camera id and body, with no token.
     */
    suspend fun updateSmartEvent(cameraId: String?, jsonObject: JSONObject?): Response<SmartEventUpdateResponce>
    /**
     * The time is a non-null Long alongside the enabled flag; turnOffNotificationUntil below takes
     * its time as a String? instead, for the same result type.
     */
    suspend fun turnOffNotification(accessToken: String?, cameraId: String?, enabled: Boolean, time: Long): Response<CameraNotificationResponse>
    suspend fun turnOffNotificationUntil(accessToken: String?, cameraId: String?, time: String?): Response<CameraNotificationResponse>
    /**
     * The session calls take no token; deleteSession needs an id, while deleteAllSessions takes
     * none and yields the same result type.
     */
    suspend fun getActiveSession(): Response<ActiveSessionResponse>
    suspend fun deleteSession(sessionId: String?): Response<DeleteSessionResponse>
    suspend fun deleteAllSessions(): Response<DeleteSessionResponse>
}
