/*
 * Declares the remote service's HTTP endpoints as a Retrofit interface; a Retrofit instance
 * generates the implementation that builds and sends each request. Most methods take a trailing
 * Kotlin Continuation and return Object, which is how a Kotlin suspend function looks from Java:
 * Retrofit runs them as suspending calls that resume with a Response wrapping the parsed model. A
 * few return a Call instead, which sends nothing until the caller executes or enqueues it. The
 * interface holds no state, and no method here depends on another having been called first. Most
 * endpoints are POSTs whose op query parameter names the action (FIND, GET, SET, DELETE and
 * others), and several methods share one path while parsing the reply into different model
 * classes.
 */
package jss.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsavik.jss.model.ActiveSessionResponse;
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
import com.galsavik.jss.model.DeleteSessionResponse;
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
import com.galsavik.jss.ui.events.model.EventRequest;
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

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path here begins with a slash, so Retrofit resolves it against the host of the base URL
 * and drops any path the base URL carries: a base URL ending in /api/ plus /servers?op=FIND gives
 * /servers?op=FIND on that host, not /api/servers. Credentials vary by method: some send an
 * access_token or sessionId query parameter, some carry an isAuthorizable: false header, and the
 * rest add nothing at this level.
 */
public interface JssApiService {

    /**
     * Posts the caller's JSON body unchanged with op=EXCHANGE and resumes with a Response holding
     * a LoginModel. isAuthorizable: false is a custom header, not a standard HTTP one, and it
     * travels with the request unless something in the client removes it. The public abstract
     * modifiers match what every interface method already has implicitly.
     */
    @POST("/idam?op=EXCHANGE")
    @Headers({"isAuthorizable: false"})
    public abstract Object getAcessToken(@Body JsonObject jsonObject, Continuation<? super Response<LoginModel>> continuation);

    /**
     * Posts to the same qr_code path and body as generateQrCode but returns a Call over the raw
     * ResponseBody instead of a parsed model. The caller therefore gets the bytes as sent and must
     * close the body. Because there is no Streaming annotation, Retrofit reads the whole body into
     * memory first.
     */
    @POST("/attachment_tokens/{attachment_token}/qr_code?op=GET")
    Call<ResponseBody> fetchQrCodeImage(@Path("attachment_token") String attachmentToken, @Body JsonObject jsonObject);

    /**
     * Sends the credentials as an application/x-www-form-urlencoded body, not JSON. Each Field
     * becomes a name=value pair, so trustedDevice true is written as trusted_device=true, and a
     * null String argument is left out of the form. The first field name uses a hyphen while the
     * rest use underscores, and the server receives exactly these names.
     */
    @FormUrlEncoded
    @Headers({"isAuthorizable: false"})
    @POST("/auth/oauth/token")
    Object getToken(@Field("client-secret") String clientSecret, @Field("client_id") String clientId, @Field("client_version") String clientVersion, @Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password, @Field("trusted_device") boolean trustedDevice, @Field("device_type") String deviceType, Continuation<? super Response<LoginToken>> continuation);

    /**
     * There is no body parameter, but POST requires a body, so Retrofit sends an empty one and
     * labels it with the declared JSON content type.
     */
    @POST("/active_sessions?op=FIND")
    @Headers({"Content-Type: application/json"})
    Object findActiveSessions(Continuation<? super Response<ActiveSessionResponse>> continuation);

    /**
     * The token goes in the URL as access_token, and a null token drops the parameter entirely.
     * The reply model is written fully qualified because the simple name Response already refers
     * to the Retrofit wrapper in this interface.
     */
    @POST("/push_subscriptions?op=CREATE")
    Object createPushSubscription(@Query("access_token") String accessToken, @Body JsonObject jsonObject, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation);

    /**
     * Shares the GET_ID path with checkUserRegistered. The two differ only in body type and reply
     * model, so each caller reads the same kind of server answer through its own class.
     */
    @POST("/users?op=GET_ID")
    Object getOwnerId(@Body JsonObject jsonObject, Continuation<? super Response<OwnerIdResponse>> continuation);

    /**
     * Sends a typed request object that the converter serializes, instead of a hand-built
     * JsonObject.
     */
    @POST("/users?op=GET_ID")
    Object checkUserRegistered(@Body CheckIsUserRegisteredRequest checkIsUserRegisteredRequest, Continuation<? super Response<CheckIsUserRegisteredResponse>> continuation);

    /**
     * The ServerListRequestJson body is serialized by the converter registered on the Retrofit
     * instance. A null body makes Retrofit throw before any request is sent.
     */
    @POST("/servers?op=FIND")
    Object findServers(@Body ServerListRequestJson serverListRequestJson, Continuation<? super Response<ServerListResponse>> continuation);

    /**
     * The Long id is rendered as text into the path, so 42 gives /users/42?op=GET. A null id makes
     * Retrofit throw instead of sending the request.
     */
    @POST("/users/{user_id}?op=GET")
    Object getUserInfo(@Path("user_id") Long userId, Continuation<? super Response<UserInfoDetails>> continuation);

    /**
     * Three methods post to this path with op=GET. This one sends a JsonObject and an access_token
     * query, getCameraDetailsById sends nothing, and getCloudRecordingDetails sends a typed
     * request; each parses the reply into a different model.
     */
    @POST("/cameras/{camera_id}?op=GET")
    Object getCameraDetails(@Path("camera_id") String cameraId, @Body JsonObject jsonObject, @Query("access_token") String accessToken, Continuation<? super Response<CameraDetailsResponse>> continuation);

    /**
     * With no body parameter, Retrofit sends an empty POST body. Path values are percent-encoded,
     * so a slash inside cameraId becomes %2F and stays within one segment.
     */
    @POST("/cameras/{camera_id}?op=GET")
    Object getCameraDetailsById(@Path("camera_id") String cameraId, Continuation<? super Response<CameraDetailsByIdResponse>> continuation);

    /**
     * The JsonObject body goes out as the caller built it, since nothing here checks its fields.
     * The reply is parsed into the player's ArchiveCalenderModel.
     */
    @POST("/cameras/{camera_id}/archive_calendar?op=GET")
    Object getArchiveCalendar(@Path("camera_id") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<ArchiveCalenderModel>> continuation);

    /**
     * Posts under the cameras resource with the value named server_id substituted as given. It
     * differs from setCameraUpsideDown by also sending an access_token query.
     */
    @POST("/cameras/{server_id}/upside_down?op=SET")
    Object setServerUpsideDown(@Path("server_id") String serverId, @Query("access_token") String accessToken, @Body JsonObject jsonObject, Continuation<? super Response<CameraRotationResponse>> continuation);

    /**
     * A GET with op=STREAM whose reply the converter parses into CameraPreviewResponse. The
     * returned Call sends nothing until it is executed or enqueued.
     */
    @GET("/cameras/{camera_id}/live_preview?op=STREAM")
    Call<CameraPreviewResponse> streamLivePreview(@Path("camera_id") String cameraId);

    /**
     * Same camera path without op, returning the raw ResponseBody unparsed. With no Streaming
     * annotation, the full body is buffered in memory before the Call completes, and the caller
     * must close it.
     */
    @GET("/cameras/{camera_id}/live_preview")
    Call<ResponseBody> getLivePreview(@Path("camera_id") String cameraId);

    /**
     * A PUT whose camera segment is fixed in the path template, so only serverId varies. sessionId
     * rides in the query rather than a header.
     */
    @PUT("/users/me/servers/{serverId}/cameras/0/services/event_clips")
    Object setCameraEventClips(@Path("serverId") String serverId, @Query("sessionId") String sessionId, @Body JsonObject jsonObject, Continuation<? super Response<CameraEventOffResponse>> continuation);

    /**
     * Lists exported records, with the filter taken from the typed ArchiveExportListRequest.
     */
    @POST("/exported_records?op=FIND")
    Object findArchiveExports(@Body ArchiveExportListRequest archiveExportListRequest, Continuation<? super Response<ArchiveExportListResponse>> continuation);

    /**
     * Export is started under the camera's archive path, while listing and removal address the
     * separate exported_records resource.
     */
    @POST("/cameras/{camera_id}/archive?op=EXPORT")
    Object exportArchive(@Path("camera_id") String cameraId, @Body ArchiveExportRequest archiveExportRequest, Continuation<? super Response<ArchiveExportResponse>> continuation);

    /**
     * Deletion is a POST with op=DELETE and no body, addressed only by the archive id in the path.
     */
    @POST("/exported_records/{archive_id}?op=DELETE")
    Object removeArchiveExport(@Path("archive_id") String archiveId, Continuation<? super Response<RemoveArchiveExportResult>> continuation);

    /**
     * Both path values fill one segment joined by a colon, so serverId s1 and cameraId 3 give
     * /cameras/s1:3/turned_off_until?op=SET. This variant states application/json;charset=utf-8
     * explicitly as the body type. setCameraTurnedOff sends the same request with the converter's
     * own content type.
     */
    @POST("/cameras/{server_id}:{camera_id}/turned_off_until?op=SET")
    @Headers({"Content-Type: application/json;charset=utf-8"})
    Object setCameraTurnedOffWithCharset(@Path("server_id") String serverId, @Path("camera_id") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<CameraOnOffResponse>> continuation);

    @POST("/cameras/{server_id}:{camera_id}/turned_off_until?op=SET")
    Object setCameraTurnedOff(@Path("server_id") String serverId, @Path("camera_id") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<CameraOnOffResponse>> continuation);

    /**
     * A PUT that places cameraId in the servers segment of the path. value and seconds are
     * rendered as text, so true and 3600 give value=true&seconds=3600.
     */
    @PUT("/users/me/servers/{camera_id}/alerts/tmp_muted")
    Object turnOffNotification(@Path("camera_id") String cameraId, @Query("sessionId") String sessionId, @Query("value") boolean value, @Query("seconds") long seconds, Continuation<? super Response<CameraNotificationResponse>> continuation);

    /**
     * Unlike turnOffNotification, this names no server or camera in the path and carries the
     * custom isAuthorizable: false header. The session id still travels as a query parameter.
     */
    @Headers({"isAuthorizable: false"})
    @PUT("/alerts/tmp_muted")
    Object turnOffAllNotificationTemp(@Query("value") boolean value, @Query("seconds") long seconds, @Query("sessionId") String sessionId, Continuation<? super Response<NotificationOnOffResponse>> continuation);

    /**
     * Sets the alerts mode to the string in value. A null value drops that query parameter, so the
     * server receives the request without it.
     */
    @PUT("/users/me/servers/{camera_id}/alerts/mode")
    Object turnOffNotificationUntil(@Path("camera_id") String cameraId, @Query("value") String value, @Query("sessionId") String sessionId, Continuation<? super Response<CameraNotificationResponse>> continuation);

    /**
     * Targets the user by Long owner id. setDoNotDisturbUntil posts a JsonObject to the dnd_until
     * path of the same user, and both parse into NotificationOnOffResponse.
     */
    @POST("/users/{owner_id}/dnd?op=SET")
    Object setDoNotDisturb(@Path("owner_id") Long ownerId, @Body JsonObject jsonObject, Continuation<? super Response<NotificationOnOffResponse>> continuation);

    @POST("/users/{owner_id}/dnd_until?op=SET")
    Object setDoNotDisturbUntil(@Path("owner_id") Long ownerId, @Body JsonObject jsonObject, Continuation<? super Response<NotificationOnOffResponse>> continuation);

    /**
     * An account-wide PUT with no body parameter, so Retrofit sends an empty body, as PUT requires
     * one.
     */
    @PUT("/users/me/event_clips/mode")
    Object accountEvent(@Query("value") boolean value, @Query("sessionId") String sessionId, Continuation<? super Response<EventOffResponse>> continuation);

    /**
     * Declared to return Response directly, neither a Call nor a suspending result. How it runs,
     * and whether it blocks, therefore depends on the call adapter the Retrofit instance is built
     * with.
     */
    @GET("/public/roster")
    Response<NotificationStatusModel> getPublicRoster(@Query("sessionId") String sessionId);

    /**
     * The face endpoints from here on set an explicit JSON content type and take hand-built
     * JsonObject bodies, so the field names and structure are fixed by the caller, not by a typed
     * model.
     */
    @POST("/face_galleries?op=CREATE")
    @Headers({"Content-Type: application/json"})
    Object createFaceGallery(@Body JsonObject jsonObject, Continuation<? super Response<AddListResponse>> continuation);

    /**
     * Same request as addFacePhoto; only the reply model differs, so this caller reads the result
     * through AddToListResponse.
     */
    @POST("/faces/{face_id}/photos?op=ADD")
    @Headers({"Content-Type: application/json"})
    Object addFacePhotoToList(@Path("face_id") String faceId, @Body JsonObject jsonObject, Continuation<? super Response<AddToListResponse>> continuation);

    @POST("/faces/{face_id}/photos?op=ADD")
    @Headers({"Content-Type: application/json"})
    Object addFacePhoto(@Path("face_id") String faceId, @Body JsonObject jsonObject, Continuation<? super Response<AddPhotoResponse>> continuation);

    /**
     * Photo removal is a POST with op=DELETE and a body naming what to remove, not an HTTP DELETE.
     */
    @POST("/faces/{face_id}/photos?op=DELETE")
    @Headers({"Content-Type: application/json"})
    Object deleteFacePhoto(@Path("face_id") String faceId, @Body JsonObject jsonObject, Continuation<? super Response<DeletePhotoResponse>> continuation);

    @POST("/faces?op=CREATE")
    @Headers({"Content-Type: application/json"})
    Object createFacePerson(@Body JsonObject jsonObject, Continuation<? super Response<CreateFacePersonResponse>> continuation);

    /**
     * UPDATE and MOVE post to the same face path and parse into the same UpdatePersonResponse, so
     * callers of both handle one reply shape.
     */
    @POST("/faces/{face_id}?op=UPDATE")
    @Headers({"Content-Type: application/json"})
    Object updateFacePerson(@Path("face_id") String faceId, @Body JsonObject jsonObject, Continuation<? super Response<UpdatePersonResponse>> continuation);

    /**
     * Uses the typed ConfigureRecordingForDayRequest and shares its reply model,
     * RecordingSettingResponse, with setCloudArchiveMode.
     */
    @POST("/cameras/{camera_id}/recording_schedule?op=CONFIGURE")
    Object configureRecordingSchedule(@Path("camera_id") String cameraId, @Body ConfigureRecordingForDayRequest configureRecordingForDayRequest, Continuation<? super Response<RecordingSettingResponse>> continuation);

    @POST("/faces/{face_id}?op=MOVE")
    @Headers({"Content-Type: application/json"})
    Object moveFacePerson(@Path("face_id") String faceId, @Body JsonObject jsonObject, Continuation<? super Response<UpdatePersonResponse>> continuation);

    /**
     * A gallery update is parsed into SoundNotificationResponse whatever the body changes, so
     * callers read every update through that model.
     */
    @POST("/face_galleries/{face_gallery_id}?op=UPDATE")
    @Headers({"Content-Type: application/json"})
    Object updateFaceGallery(@Path("face_gallery_id") String faceGalleryId, @Body JsonObject jsonObject, Continuation<? super Response<SoundNotificationResponse>> continuation);

    /**
     * No body: the gallery id in the path alone selects what is deleted, and Retrofit sends an
     * empty JSON-typed body.
     */
    @POST("/face_galleries/{face_gallery_id}?op=DELETE")
    @Headers({"Content-Type: application/json"})
    Object deletePeopleList(@Path("face_gallery_id") String faceGalleryId, Continuation<? super Response<DeletePeopleListResponse>> continuation);

    /**
     * Like deletePeopleList, only the path id selects the face; the request carries an empty body.
     */
    @POST("/faces/{face_id}?op=DELETE")
    @Headers({"Content-Type: application/json"})
    Object deletePerson(@Path("face_id") String faceId, Continuation<? super Response<DeletePersonResponse>> continuation);

    @POST("/face_events?op=FIND")
    @Headers({"Content-Type: application/json"})
    Object findFaceEvents(@Body JsonObject jsonObject, Continuation<? super Response<AllFaceEventModel>> continuation);

    /**
     * Has no filter parameter, so the request goes out with an empty JSON-typed body.
     */
    @POST("/face_galleries?op=FIND")
    @Headers({"Content-Type: application/json"})
    Object getPeopleList(Continuation<? super Response<PeopleListResponse>> continuation);

    @POST("/faces?op=FIND")
    @Headers({"Content-Type: application/json"})
    Object findFaces(@Body JsonObject jsonObject, Continuation<? super Response<AddToExitPersonResponse>> continuation);

    /**
     * FIND_ONE and UPSERT share FaceDetectionSettingResponse, so the caller reads the settings the
     * same way after fetching or writing them.
     */
    @POST("/face_detection_settings?op=FIND_ONE")
    @Headers({"Content-Type: application/json"})
    Object findFaceDetectionSettings(@Body JsonObject jsonObject, Continuation<? super Response<FaceDetectionSettingResponse>> continuation);

    @POST("/face_detection_settings?op=UPSERT")
    @Headers({"Content-Type: application/json"})
    Object upsertFaceDetectionSettings(@Body JsonObject jsonObject, Continuation<? super Response<FaceDetectionSettingResponse>> continuation);

    @POST("/face_event_subscriptions?op=FIND")
    @Headers({"Content-Type: application/json"})
    Object findFaceEventSubscriptions(@Body JsonObject jsonObject, Continuation<? super Response<GetFaceEventSubscription>> continuation);

    /**
     * The body is a JsonArray, serialized as a top-level JSON array rather than an object.
     * createDeleteGranteeBatch posts to the same path without the explicit content type and reads
     * a different model.
     */
    @POST("/batches?op=CREATE")
    @Headers({"Content-Type: application/json"})
    Object createShareAccessBatch(@Body JsonArray jsonArray, Continuation<? super Response<CreateShareAccessResponse>> continuation);

    @POST("/batches?op=CREATE")
    Object createDeleteGranteeBatch(@Body JsonArray jsonArray, Continuation<? super Response<DeleteGranteeResponse>> continuation);

    /**
     * Addresses one batch under the same batches resource by its uid, with an empty body.
     */
    @POST("/batches/{uid}?op=POLL")
    @Headers({"Content-Type: application/json"})
    Object pollShareAccess(@Path("uid") String uid, Continuation<? super Response<PollShareAccessResponse>> continuation);

    @POST("/face_event_subscriptions/{face_event_subscriptions_id}?op=DELETE")
    @Headers({"Content-Type: application/json"})
    Object deleteShareAccess(@Path("face_event_subscriptions_id") String faceEventSubscriptionId, Continuation<? super Response<DeleteShareAccessResponse>> continuation);

    /**
     * Four methods post to events?op=FIND. They differ in body type, in whether the JSON content
     * type is set explicitly, and in reply model: three parse into GetEventList and findAllEvents
     * into AllEventList.
     */
    @POST("/events?op=FIND")
    @Headers({"Content-Type: application/json"})
    Object getNotification(@Body EventNotification eventNotification, Continuation<? super Response<GetEventList>> continuation);

    @POST("/events?op=FIND")
    Object findAllEvents(@Body JsonObject jsonObject, Continuation<? super Response<AllEventList>> continuation);

    @POST("/events?op=FIND")
    @Headers({"Content-Type: application/json"})
    Object findEventsByRequest(@Body EventRequest eventRequestJson, Continuation<? super Response<GetEventList>> continuation);

    @POST("/events?op=FIND")
    @Headers({"Content-Type: application/json"})
    Object findFilteredEvents(@Body EventFilterRequestJson eventFilterRequestJson, Continuation<? super Response<GetEventList>> continuation);

    /**
     * Seven methods post to the camera config UPDATE path with a JsonObject body. The body decides
     * what changes, and each method parses the reply into its own model. This one sends no
     * access_token query, while some of the others do.
     */
    @POST("/cameras/{camera}/config?op=UPDATE")
    Object updateMicroSensitivity(@Path("camera") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<MicroSensitivityResponse>> continuation);

    /**
     * The access_token query follows the body in the parameter list. Retrofit maps arguments by
     * annotation, not position, so this order has no effect on the request.
     */
    @POST("/cameras/{camera}/config?op=UPDATE")
    Object updateSoundPercentage(@Path("camera") String cameraId, @Body JsonObject jsonObject, @Query("access_token") String accessToken, Continuation<? super Response<SoundPercentageResponse>> continuation);

    @POST("/cameras/{camera}/config?op=UPDATE")
    Object updateSoundSettings(@Path("camera") String cameraId, @Body JsonObject jsonObject, @Query("access_token") String accessToken, Continuation<? super Response<SoundResponse>> continuation);

    @POST("/cameras/{camera}/config?op=UPDATE")
    Object updateResolutionSettings(@Path("camera") String cameraId, @Body JsonObject jsonObject, @Query("access_token") String accessToken, Continuation<? super Response<ResolutionSettingResponse>> continuation);

    @POST("/layouts?op=FIND")
    Object findLayouts(@Body JsonObject jsonObject, Continuation<? super Response<LayoutListModel>> continuation);

    /**
     * The sort value is passed through as a string, and null leaves it out of the URL.
     */
    @POST("/layouts/{layout_id}?op=GET")
    Object getLayoutDetails(@Path("layout_id") String layoutId, @Query("sort") String sort, Continuation<? super Response<LayoutDetailsResponse>> continuation);

    @POST("/layouts/{layout_id}?op=DELETE")
    Object deleteLayout(@Path("layout_id") String layoutId, Continuation<? super Response<DeleteLayoutResponse>> continuation);

    @POST("/notification_settings?op=FIND_ONE")
    Object findNotificationSettings(@Body NotificationDetailsRequest notificationDetailsRequest, Continuation<? super Response<GetNotificationResponse>> continuation);

    /**
     * Unlike the FIND_ONE call above, this takes the user id as a query parameter and sends an
     * empty body.
     */
    @POST("/notification_settings?op=FIND")
    Object findNotificationSettingsByUser(@Query("user") Long userId, Continuation<? super Response<NotificationDetailsResponse>> continuation);

    /**
     * Writes the settings from the typed request object; UPSERT reads as create-or-update.
     */
    @POST("/notification_settings?op=UPSERT")
    Object upsertNotificationSettings(@Body NotificationSettingRequestJson notificationSettingRequestJson, Continuation<? super Response<NotificationfResponse>> continuation);

    /**
     * Replies are parsed into the same RecordingSettingResponse that configureRecordingSchedule
     * uses.
     */
    @POST("/cameras/{camera_id}/cloud_archive_mode?op=SET")
    Object setCloudArchiveMode(@Path("camera_id") String cameraId, @Body RecordingSettingRequest recordingSettingRequest, Continuation<? super Response<RecordingSettingResponse>> continuation);

    @POST("/servers?op=CREATE")
    @Headers({"Content-Type: application/json"})
    Object createServer(@Body JsonObject jsonObject, Continuation<? super Response<CreateServerResponse>> continuation);

    @POST("/device_models?op=RECOGNIZE")
    Object recognizeCameraModel(@Body CameraRequestScanner cameraRequestScanner, Continuation<? super Response<CameraAdditionResponse>> continuation);

    /**
     * grantee_id goes in the query while the JsonObject body carries the rest of the search, so
     * both parts reach the server together.
     */
    @POST("/permission_grants?op=FIND")
    Object findPermissionGrants(@Query("grantee_id") String granteeId, @Body JsonObject jsonObject, Continuation<? super Response<GranteeListResponse>> continuation);

    /**
     * SCAN has no body. CONNECT on the same server path carries whatever JsonObject the caller
     * builds.
     */
    @POST("/servers/{server_id}/wifi?op=SCAN")
    Object scanWifiNetworks(@Path("server_id") String serverId, Continuation<? super Response<WifiNetworkResponse>> continuation);

    @POST("/servers/{server_id}/wifi?op=CONNECT")
    Object connectWifi(@Path("server_id") String serverId, @Body JsonObject jsonObject, Continuation<? super Response<ChangeWifiResponse>> continuation);

    /**
     * Server details need a typed request body as well as the id in the path, sent with an
     * explicit JSON content type.
     */
    @POST("/servers/{server_id}?op=GET")
    @Headers({"Content-Type: application/json"})
    Object getServerDetails(@Path("server_id") String serverId, @Body GetServerDetailsRequest getServerDetailsRequest, Continuation<? super Response<GetServerDetailsResponse>> continuation);

    /**
     * The target version details travel in the JsonObject body; the path names only the server.
     */
    @POST("/servers/{server}/software_version?op=UPDATE")
    Object updateServerSoftware(@Path("server") String serverId, @Body JsonObject jsonObject, Continuation<? super Response<UpdateCameraSoftwareResponse>> continuation);

    /**
     * PTZ commands are sent as the JsonObject body and parsed into the generic model Response
     * class.
     */
    @POST("/cameras/{camera_id}/ptz?op=INVOKE")
    Object invokePtz(@Path("camera_id") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation);

    @POST("/cameras/{camera}/upside_down?op=SET")
    Object setCameraUpsideDown(@Path("camera") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<CameraRotationResponse>> continuation);

    @POST("/cameras/{camera}?op=SHARE")
    Object shareCamera(@Path("camera") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<CameraShareResponse>> continuation);

    @POST("/cameras/{camera_id}/config?op=UPDATE")
    Object updateOsdSettings(@Path("camera_id") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<OsdSettingResponce>> continuation);

    /**
     * The path parameter is spelled cameraID here but is filled the same way as in the other
     * config updates, with an access_token query added.
     */
    @POST("/cameras/{cameraID}/config?op=UPDATE")
    Object updateMotionDetection(@Path("cameraID") String cameraId, @Body JsonObject jsonObject, @Query("access_token") String accessToken, Continuation<? super Response<MotionDetectionReponse>> continuation);

    /**
     * Adds an explicit Connection: keep-alive header alongside the JSON content type.
     */
    @POST("/cameras/{camera_id}/name?op=SET")
    @Headers({"Content-Type: application/json", "Connection: keep-alive"})
    Object setCameraName(@Path("camera_id") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<RenameCameraResponse>> continuation);

    /**
     * REVOKE_ALL has no path id and no body, while revokeSession targets one session by id; both
     * parse into DeleteSessionResponse.
     */
    @POST("/active_sessions?op=REVOKE_ALL")
    @Headers({"Content-Type: application/json"})
    Object revokeAllSessions(Continuation<? super Response<DeleteSessionResponse>> continuation);

    @POST("/active_sessions/{session_id}?op=REVOKE")
    @Headers({"Content-Type: application/json"})
    Object revokeSession(@Path("session_id") String sessionId, Continuation<? super Response<DeleteSessionResponse>> continuation);

    @POST("")
    Object login(@Query("username") String username, @Query("password") String password, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation);

    /**
     * The login string goes in the query, and the call carries the isAuthorizable: false marker
     * like the token and two-factor requests.
     */
    @Headers({"isAuthorizable: false"})
    @POST("/public/password/request")
    Object forgotPassword(@Query("login") String login, Continuation<? super Response<ForgotPasswordResponse>> continuation);

    /**
     * Returns a Call over raw bytes, so thumbnails come back unparsed, fully buffered, and the
     * caller must close the body.
     */
    @POST("/events/{event_id}/thumbnails?op=GET")
    @Headers({"Content-Type: application/json"})
    Call<ResponseBody> getEventThumbnails(@Path("event_id") String eventId, @Body JsonObject jsonObject);

    @POST("/cameras/{camera_id}/config?op=UPDATE")
    Object updateSmartEventConfig(@Path("camera_id") String cameraId, @Body JsonObject jsonObject, Continuation<? super Response<SmartEventUpdateResponce>> continuation);

    /**
     * Takes a typed request and returns the list of event types as GetAllEventTypeResponce.
     */
    @POST("/events?op=GET_TYPES")
    @Headers({"Content-Type: application/json"})
    Object getAllEventsTypes(@Body GetAllEventTypesRequest getAllEventTypesRequest, Continuation<? super Response<GetAllEventTypeResponce>> continuation);

    /**
     * Suspending counterpart to fetchQrCodeImage: same path and body, but the reply is parsed into
     * GenerateQrCodeResponse.
     */
    @POST("/attachment_tokens/{attachment_token}/qr_code?op=GET")
    Object generateQrCode(@Path("attachment_token") String attachmentToken, @Body JsonObject jsonObject, Continuation<? super Response<GenerateQrCodeResponse>> continuation);

    @POST("/idam?op=INVITE")
    Object inviteUser(@Body InviteUserRequest inviteUserRequest, Continuation<? super Response<InviteUserResponse>> continuation);

    /**
     * Both invite calls parse into InviteUserResponse. This one posts a typed UserDetailBody to
     * the managed_accounts path of a user given as a String id, unlike the Long ids used by the
     * other user paths.
     */
    @POST("/users/{userId}/managed_accounts?op=CREATE")
    Object inviteUserViaEmail(@Path("userId") String userId, @Body UserDetailBody userDetailBody, Continuation<? super Response<InviteUserResponse>> continuation);

    /**
     * The three two-factor calls address the same method_id and all carry isAuthorizable: false.
     * SELECT and RESEND take a ChallangeTokenRequest and return FactorMethodModel, while SUBMIT
     * takes a VerifyOTPRequest and returns LoginMethodModel.
     */
    @POST("/two_factor_methods/{method_id}/code?op=SUBMIT")
    @Headers({"isAuthorizable: false"})
    Object verifyOTP(@Path("method_id") String methodId, @Body VerifyOTPRequest verifyOTPRequest, Continuation<? super Response<LoginMethodModel>> continuation);

    @POST("/two_factor_methods/{method_id}/code?op=RESEND")
    @Headers({"isAuthorizable: false"})
    Object resendToken(@Path("method_id") String methodId, @Body ChallangeTokenRequest challangeTokenRequest, Continuation<? super Response<FactorMethodModel>> continuation);

    @POST("/two_factor_methods/{method_id}?op=SELECT")
    @Headers({"isAuthorizable: false"})
    Object getChallangeToken(@Path("method_id") String methodId, @Body ChallangeTokenRequest challangeTokenRequest, Continuation<? super Response<FactorMethodModel>> continuation);

    /**
     * Third op=GET variant on the camera path, with a typed request body and a cloud-recording
     * reply model.
     */
    @POST("/cameras/{camera_id}?op=GET")
    Object getCloudRecordingDetails(@Path("camera_id") String cameraId, @Body GetCloudRecordingDetailsRequest getCloudRecordingDetailsRequest, Continuation<? super Response<GetCloudRecordingDetailsResponse>> continuation);

    /**
     * Removes a push subscription by device id, passing the access token in the query like
     * createPushSubscription.
     */
    @POST("/push_subscriptions/{device_id}?op=DELETE")
    Object deletePush(@Path("device_id") String deviceId, @Query("access_token") String accessToken, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation);
}
