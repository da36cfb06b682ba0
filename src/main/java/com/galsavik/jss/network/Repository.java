package com.galsavik.jss.network;

import com.google.gson.JsonObject;
import com.galsavik.jss.model.AllFaceEventModel;
import com.galsavik.jss.model.ArchiveExportListRequest;
import com.galsavik.jss.model.ArchiveExportListResponse;
import com.galsavik.jss.model.ArchiveExportRequest;
import com.galsavik.jss.model.ArchiveExportResponse;
import com.galsavik.jss.model.CameraAdditionResponse;
import com.galsavik.jss.model.CameraDetailsByIdResponse;
import com.galsavik.jss.model.CameraDetailsResponse;
import com.galsavik.jss.model.CameraEventOffResponse;
import com.galsavik.jss.model.CameraNotificationResponse;
import com.galsavik.jss.model.CameraOnOffResponse;
import com.galsavik.jss.model.CameraPreviewResponse;
import com.galsavik.jss.model.CameraRequestScanner;
import com.galsavik.jss.model.CameraRotationResponse;
import com.galsavik.jss.model.CameraShareResponse;
import com.galsavik.jss.model.ChallangeTokenRequest;
import com.galsavik.jss.model.ChangeWifiResponse;
import com.galsavik.jss.model.CheckIsUserRegisteredRequest;
import com.galsavik.jss.model.CheckIsUserRegisteredResponse;
import com.galsavik.jss.model.ConfigureRecordingForDayRequest;
import com.galsavik.jss.model.CreateServerResponse;
import com.galsavik.jss.model.DeleteGranteeResponse;
import com.galsavik.jss.model.DeleteLayoutResponse;
import com.galsavik.jss.model.EventOffResponse;
import com.galsavik.jss.model.FactorMethodModel;
import com.galsavik.jss.model.ForgotPasswordResponse;
import com.galsavik.jss.model.GenerateQrCodeResponse;
import com.galsavik.jss.model.GetAllEventTypeResponce;
import com.galsavik.jss.model.GetAllEventTypesRequest;
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest;
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse;
import com.galsavik.jss.model.GetNotificationResponse;
import com.galsavik.jss.model.GetServerDetailsRequest;
import com.galsavik.jss.model.GetServerDetailsResponse;
import com.galsavik.jss.model.GranteeListResponse;
import com.galsavik.jss.model.InviteUserRequest;
import com.galsavik.jss.model.InviteUserResponse;
import com.galsavik.jss.model.LayoutDetailsResponse;
import com.galsavik.jss.model.LoginMethodModel;
import com.galsavik.jss.model.LoginModel;
import com.galsavik.jss.model.LoginToken;
import com.galsavik.jss.model.MicroSensitivityResponse;
import com.galsavik.jss.model.MotionDetectionReponse;
import com.galsavik.jss.model.NotificationDetailsRequest;
import com.galsavik.jss.model.NotificationDetailsResponse;
import com.galsavik.jss.model.NotificationOnOffResponse;
import com.galsavik.jss.model.NotificationSettingRequestJson;
import com.galsavik.jss.model.NotificationStatusModel;
import com.galsavik.jss.model.NotificationfResponse;
import com.galsavik.jss.model.OsdSettingResponce;
import com.galsavik.jss.model.OwnerIdResponse;
import com.galsavik.jss.model.RecordingSettingRequest;
import com.galsavik.jss.model.RecordingSettingResponse;
import com.galsavik.jss.model.RemoveArchiveExportResult;
import com.galsavik.jss.model.RenameCameraResponse;
import com.galsavik.jss.model.ResolutionSettingResponse;
import com.galsavik.jss.model.ServerListRequestJson;
import com.galsavik.jss.model.ServerListResponse;
import com.galsavik.jss.model.SmartEventUpdateResponce;
import com.galsavik.jss.model.SoundPercentageResponse;
import com.galsavik.jss.model.SoundResponse;
import com.galsavik.jss.model.UpdateCameraSoftwareResponse;
import com.galsavik.jss.model.UserDetailBody;
import com.galsavik.jss.model.UserInfoDetails;
import com.galsavik.jss.model.VerifyOTPRequest;
import com.galsavik.jss.model.WifiNetworkResponse;
import com.galsavik.jss.model.json_parser.EventFilterRequestJson;
import com.galsavik.jss.model.json_parser.EventRequestJson;
import com.galsavik.jss.ui.events.model.AllEventList;
import com.galsavik.jss.ui.events.model.EventNotification;
import com.galsavik.jss.ui.events.model.GetEventList;
import com.galsavik.jss.ui.face_event_new.model.AddListResponse;
import com.galsavik.jss.ui.face_event_new.model.AddPhotoResponse;
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse;
import com.galsavik.jss.ui.face_event_new.model.AddToListResponse;
import com.galsavik.jss.ui.face_event_new.model.CreateFacePersonResponse;
import com.galsavik.jss.ui.face_event_new.model.CreateShareAccessResponse;
import com.galsavik.jss.ui.face_event_new.model.DeletePeopleListResponse;
import com.galsavik.jss.ui.face_event_new.model.DeletePersonResponse;
import com.galsavik.jss.ui.face_event_new.model.DeletePhotoResponse;
import com.galsavik.jss.ui.face_event_new.model.DeleteShareAccessResponse;
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionSettingResponse;
import com.galsavik.jss.ui.face_event_new.model.GetFaceEventSubscription;
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse;
import com.galsavik.jss.ui.face_event_new.model.PollShareAccessResponse;
import com.galsavik.jss.ui.face_event_new.model.SoundNotificationResponse;
import com.galsavik.jss.ui.face_event_new.model.UpdatePersonResponse;
import com.galsavik.jss.ui.layouts.model.LayoutListModel;
import com.galsavik.jss.ui.player.ArchiveCalenderModel;

import k.p.Continuation;

import m.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import p.Call;
import p.Response;

/**
 * Each method takes a Continuation last and returns Object; the result arrives typed by that
 * Continuation as a p.Response wrapping a model. Argument order differs between methods: the
 * access token comes first in some and last in others, and most arguments are Strings, so a
 * swapped token and id still compiles. Check each signature rather than copying a neighbour's
 * call.
 */
public interface Repository {

    /**
     * Yields the base model Response, written out in full because p.Response is imported under the
     * same simple name; only success, message and code come back.
     */
    Object doLogin(String username, String password, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation);
    /**
     * Seven Strings and a boolean, all positional; the two credentials sit between
     * authenticateType and grantType, not at the start.
     */
    Object getToken(
            String clientId, String clientSecret, String authenticateType, String username, String password, String grantType, boolean rememberMe, String deviceId, Continuation<? super Response<LoginToken>> continuation);
    Object forgotPassword(
            String phoneNumber, Continuation<? super Response<ForgotPasswordResponse>> continuation);
    /**
     * This one and getLayoutList and getArchiveDates take Gson's JsonObject; most other methods
     * take org.json's JSONObject, and the two types are not interchangeable.
     */
    Object getAcessToken(JsonObject jsonObject, Continuation<? super Response<LoginModel>> continuation);
    Object getLayoutList(String accessToken, JsonObject jsonObject, Continuation<? super Response<LayoutListModel>> continuation);
    Object getServer(String accessToken, GetServerDetailsRequest getServerDetailsRequest, Continuation<? super Response<GetServerDetailsResponse>> continuation);
    /**
     * The access token is first here but last in getGranteeList, cameraOnOff and similar calls.
     */
    Object getCameraDetails(String accessToken, String layoutID, JSONObject jsonObject, Continuation<? super Response<CameraDetailsResponse>> continuation);
    Object getCameraDetailsById(String accessToken, String cameraId, Continuation<? super Response<CameraDetailsByIdResponse>> continuation);
    Object getServerList(ServerListRequestJson serverListRequestJson, String accessToken, Continuation<? super Response<ServerListResponse>> continuation);
    /**
     * Takes a boxed Long and no token argument; a null id is not rejected by this signature.
     */
    Object getUserInfoDetails(Long id, Continuation<? super Response<UserInfoDetails>> continuation);
    Object getAllNotificationDetails(Long id, String accessToken, Continuation<? super Response<NotificationDetailsResponse>> continuation);
    Object getGranteeList(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<GranteeListResponse>> continuation);
    /**
     * serverId comes before cameraId; both are Strings, so swapping them is not caught at compile
     * time.
     */
    Object cameraOnOff(String serverId, String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<CameraOnOffResponse>> continuation);
    /**
     * time is a primitive long here, while notificationOnOff and notificationOffUntil take a
     * nullable Long and turnOffNotificationUntil takes a String.
     */
    Object cameraOff(String serverId, String cameraId, ServerListRequestJson serverListRequestJson, String accessToken, long time, Continuation<? super Response<CameraOnOffResponse>> continuation);
    Object deletePermissions(JSONArray jsonArray, String accessToken, Continuation<? super Response<DeleteGranteeResponse>> continuation);
    Object accountEvent(boolean enabled, String accessToken, Continuation<? super Response<EventOffResponse>> continuation);
    Object notificationOnOff(JSONObject jsonObject, String accessToken, Long time, Continuation<? super Response<NotificationOnOffResponse>> continuation);
    Object notificationOffUntil(JSONObject jsonObject, String accessToken, Long time, Continuation<? super Response<NotificationOnOffResponse>> continuation);
    Object cameraEvent(String accessToken, String cameraId, JSONObject jsonObject, Continuation<? super Response<CameraEventOffResponse>> continuation);
    /**
     * No token argument, as with the face, person, list and share-access methods below.
     */
    Object renameCamera(String cameraId, JSONObject jsonObject, Continuation<? super Response<RenameCameraResponse>> continuation);
    Object updateServerSoftware(String serverId, JSONObject jsonObject, String accessToken, Continuation<? super Response<UpdateCameraSoftwareResponse>> continuation);
    Object getNotifcation(NotificationDetailsRequest notificationDetailsRequest, String accessToken, Continuation<? super Response<GetNotificationResponse>> continuation);
    Object setNotificationSetting(NotificationSettingRequestJson notificationSettingRequestJson, String accessToken, Continuation<? super Response<NotificationfResponse>> continuation);
    Object getArchiveDates(JsonObject jsonObject, String accessToken, Continuation<? super Response<ArchiveCalenderModel>> continuation);
    Object getChallangeToken(String accessToken, ChallangeTokenRequest challangeTokenRequest, Continuation<? super Response<FactorMethodModel>> continuation);
    Object verifyOTP(String accessToken, VerifyOTPRequest verifyOTPRequest, Continuation<? super Response<LoginMethodModel>> continuation);
    Object resendToken(String accessToken, ChallangeTokenRequest challangeTokenRequest, Continuation<? super Response<FactorMethodModel>> continuation);
    /**
     * Unlike the rest, the Continuation yields a Call over a raw ResponseBody, which the caller
     * still has to execute and read.
     */
    Object getCameraLivePreview(String accessToken, String cameraId, Continuation<? super Call<ResponseBody>> continuation);
    /**
     * The only method without a Continuation: it returns the Call directly and nothing is sent
     * until the caller executes or enqueues it.
     */
    Call<CameraPreviewResponse> getCameraLivePrevieStream(String accessToken, String cameraId);
    Object getOwnerId(JSONObject jsonObject, String accessToken, Continuation<? super Response<OwnerIdResponse>> continuation);
    Object rotateCamera(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<CameraRotationResponse>> continuation);
    /**
     * moveCamera, createPush and deletePush yield only the base Response fields, with no result
     * payload.
     */
    Object moveCamera(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation);
    Object getFaceDetectionSetting(JSONObject jsonObject, Continuation<? super Response<FaceDetectionSettingResponse>> continuation);
    Object getFaceDetectionMode(JSONObject jsonObject, Continuation<? super Response<FaceDetectionSettingResponse>> continuation);
    Object getFaceEventSubscription(JSONObject jsonObject, Continuation<? super Response<GetFaceEventSubscription>> continuation);
    Object addList(JSONObject jsonObject, Continuation<? super Response<AddListResponse>> continuation);
    Object getPeopleList(Continuation<? super Response<PeopleListResponse>> continuation);
    Object createPush(String accessToken, JSONObject jsonObject, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation);

    Object getAllEventsTypes(GetAllEventTypesRequest getAllEventTypesRequest, Continuation<? super Response<GetAllEventTypeResponce>> continuation);

    Object allFaceEventList(JSONObject jsonObject, Continuation<? super Response<AllFaceEventModel>> continuation);
    Object createServer(String accessToken, JSONObject jsonObject, Continuation<? super Response<CreateServerResponse>> continuation);
    Object generateQrCode(String accessToken, String serverId, JSONObject jsonObject, Continuation<? super Response<GenerateQrCodeResponse>> continuation);
    Object deletePush(String accessToken, String pushId, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation);
    Object allEvents(String accessToken, EventRequestJson eventRequestJson, Continuation<? super Response<GetEventList>> continuation);
    /**
     * This and setDayWiseRecordingValue both yield RecordingSettingResponse, which adds nothing to
     * success, message and code.
     */
    Object cameraRecordingSetting(String accessToken, String cameraId, RecordingSettingRequest recordingSettingRequest, Continuation<? super Response<RecordingSettingResponse>> continuation);
    Object allEventsList(String accessToken, JSONObject jsonObject, Continuation<? super Response<AllEventList>> continuation);
    Object setMotionDetectionCheck(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<MotionDetectionReponse>> continuation);

    Object setSound(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<SoundResponse>> continuation);

    Object setSensitivity(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<MicroSensitivityResponse>> continuation);
    Object getNotificationStatus(String accessToken, Continuation<? super Response<NotificationStatusModel>> continuation);
    Object shareCamera(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<CameraShareResponse>> continuation);
    /**
     * Same shape and result type as rotateCamera above; callers reach either one with identical
     * arguments.
     */
    Object cameraRotation(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<CameraRotationResponse>> continuation);
    Object deleteCameraLayout(String accessToken, String layoutId, Continuation<? super Response<DeleteLayoutResponse>> continuation);

    Object setDayWiseRecordingValue(String authToken, String cameraId, ConfigureRecordingForDayRequest configureRecordingForDayRequest, Continuation<? super Response<RecordingSettingResponse>> continuation);
    Object setResolutionSetting(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<ResolutionSettingResponse>> continuation);
    Object getOsdSetting(String cameraId, JSONObject jsonObject, Continuation<? super Response<OsdSettingResponce>> continuation);
    Object getWifiNetwork(String accessToken, String serverId, Continuation<? super Response<WifiNetworkResponse>> continuation);
    Object changeCameraNetowrk(String serverId, JSONObject jsonObject, String accessToken, Continuation<? super Response<ChangeWifiResponse>> continuation);
    Object getLayoutDetails(String accessToken, String layoutId, Continuation<? super Response<LayoutDetailsResponse>> continuation);
    Object soundNotification(String cameraId, JSONObject jsonObject, Continuation<? super Response<SoundNotificationResponse>> continuation);
    Object addToList(String listId, JSONObject jsonObject, Continuation<? super Response<AddToListResponse>> continuation);
    Object getExitPersonList(JSONObject jsonObject, Continuation<? super Response<AddToExitPersonResponse>> continuation);
    Object deletePeopleList(String listId, Continuation<? super Response<DeletePeopleListResponse>> continuation);
    Object deletePerson(String personId, Continuation<? super Response<DeletePersonResponse>> continuation);
    Object updatePerson(String personId, JSONObject jsonObject, Continuation<? super Response<UpdatePersonResponse>> continuation);
    Object addPhoto(String personId, JSONObject jsonObject, Continuation<? super Response<AddPhotoResponse>> continuation);
    Object deletePhoto(String personId, JSONObject jsonObject, Continuation<? super Response<DeletePhotoResponse>> continuation);
    Object createShareAccess(JSONArray jsonArray, Continuation<? super Response<CreateShareAccessResponse>> continuation);
    Object inviteUserViaEmail(String accessToken, UserDetailBody userDetailBody, Continuation<? super Response<InviteUserResponse>> continuation);
    Object checkUserIsRegistered(String accessToken, CheckIsUserRegisteredRequest checkIsUserRegisteredRequest, Continuation<? super Response<CheckIsUserRegisteredResponse>> continuation);
    Object deleteShareAccess(String shareId, Continuation<? super Response<DeleteShareAccessResponse>> continuation);
    Object updatePersonListName(String listId, JSONObject jsonObject, Continuation<? super Response<UpdatePersonResponse>> continuation);
    Object createPerson(JSONObject jsonObject, Continuation<? super Response<CreateFacePersonResponse>> continuation);
    Object inviteUser(String accessToken, InviteUserRequest inviteUserRequest, Continuation<? super Response<InviteUserResponse>> continuation);
    /**
     * The boolean comes first and the token third, the reverse of turnOffNotification's
     * token-first order.
     */
    Object turnOffAllNotificationTemp(boolean valuie,long oFFTime,  String accessToken, Continuation<? super Response<NotificationOnOffResponse>> continuation);

    /**
     * allEvents, allEventsJson and allEventsFilter all yield GetEventList but each takes a
     * different request type.
     */
    Object allEventsJson(String accessToken, EventNotification eventNotification, Continuation<? super Response<GetEventList>> continuation);
    Object allEventsFilter(String accessToken, EventFilterRequestJson eventFilterRequest, Continuation<? super Response<GetEventList>> continuation);
    Object archiveExport(String authToken, String cameraId, ArchiveExportRequest archiveExportRequest, Continuation<? super Response<ArchiveExportResponse>> continuation);
    Object fetchArchiveExportList(String authToken, ArchiveExportListRequest archiveExportListRequest, Continuation<? super Response<ArchiveExportListResponse>> continuation);
    Object removeArchive(String authToken, String archiveId, Continuation<? super Response<RemoveArchiveExportResult>> continuation);
    Object setSoundPercentage(String cameraId, JSONObject jsonObject, String accessToken, Continuation<? super Response<SoundPercentageResponse>> continuation);
    Object pollShareAccess(String shareId, Continuation<? super Response<PollShareAccessResponse>> continuation);
    Object getCameraAdditionResponse(CameraRequestScanner cameraRequestScanner, Continuation<? super Response<CameraAdditionResponse>> continuation);
    Object cameraDetailsWithRecording(String accessToken, String cameraId, GetCloudRecordingDetailsRequest getCloudRecordingDetailsRequest, Continuation<? super Response<GetCloudRecordingDetailsResponse>> continuation);

    Object updateSmartEvent(String cameraId, JSONObject jsonObject, Continuation<? super Response<SmartEventUpdateResponce>> continuation);
    Object turnOffNotification(String accessToken, String cameraId, boolean enabled, long time, Continuation<? super Response<CameraNotificationResponse>> continuation);
    /**
     * The time is passed as a String here, unlike the long taken by turnOffNotification above.
     */
    Object turnOffNotificationUntil(String accessToken, String cameraId, String time, Continuation<? super Response<CameraNotificationResponse>> continuation);

}
