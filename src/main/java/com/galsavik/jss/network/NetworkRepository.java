/*
 * Implements the Repository contract by forwarding each request to one of two Retrofit-style
 * service objects, reached through the static apiService fields of ApiClientHolder and
 * ApiServiceHolder. Most methods pass a Kotlin Continuation, so Java can call Kotlin suspend
 * functions; the returned Object is either the finished Response or the coroutine suspension
 * marker. Callers that pass org.json JSONObject or JSONArray bodies have them serialized to text
 * and re-parsed into Gson trees, because the service methods take Gson types. No fields are kept,
 * so each call is independent and can run in any order. A checked JSONException from body building
 * is rethrown through a generic helper.
 */
package com.galsavik.jss.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import app.network.auth.ApiClientHolder;
import app.network.auth.ApiServiceHolder;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Has no instance state, so any instance behaves like any other and can be shared across callers
 * and threads, as far as this class is concerned. Each Continuation-taking method gets its result
 * by handing the continuation straight to the service call and returning whatever that call
 * returns.
 */
public final class NetworkRepository implements Repository {
    /**
     * Passes the enabled flag and id unchanged to the ApiServiceHolder service and returns its
     * suspend result; no body conversion is needed because both values are plain parameters.
     */
    @Override
    public Object accountEvent(boolean enabled, String id, Continuation<? super Response<EventOffResponse>> continuation) {
        return ApiServiceHolder.apiService.accountEvent(enabled, id, continuation);
    }

    /**
     * The org.json body is parsed into a Gson JsonObject before the call. A new
     * JsonParser is made for every call and never shared between methods.
     */
    @Override
    public Object addList(JSONObject json, Continuation<? super Response<AddListResponse>> continuation) {
        // JSONObject.toString gives compact JSON text, and Gson parses it back into a tree.
        // getAsJsonObject throws IllegalStateException if the parsed top-level element is not an
        // object, and a malformed string makes Gson throw a parse exception before any request is
        // sent.
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        // The converted tree is the whole request body; the JSONObject passed in is not changed by
        // the conversion.
        return ApiClientHolder.apiService.createFaceGallery(gson, continuation);
    }

    /**
     * The id goes into the service call first and the converted body second, matching the
     * addFacePhoto argument order.
     */
    @Override
    public Object addPhoto(String id, JSONObject json, Continuation<? super Response<AddPhotoResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.addFacePhoto(id, gson, continuation);
    }

    /**
     * Uses the same JSONObject-to-Gson round trip as addPhoto and forwards the id unchanged to
     * addFacePhotoToList.
     */
    @Override
    public Object addToList(String id, JSONObject json, Continuation<? super Response<AddToListResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.addFacePhotoToList(id, gson, continuation);
    }

    /**
     * The EventRequest model is passed as is, so its serialization is left to the service layer's
     * converter rather than done here.
     */
    @Override
    public Object allEvents(String accessToken, EventRequest request, Continuation<? super Response<GetEventList>> continuation) {
        return ApiClientHolder.apiService.findEventsByRequest(request, continuation);
    }

    /**
     * Forwards the filter request object unchanged, in the same way as allEvents, but calls the
     * filtered-events endpoint method.
     */
    @Override
    public Object allEventsFilter(String accessToken, EventFilterRequestJson request, Continuation<? super Response<GetEventList>> continuation) {
        return ApiClientHolder.apiService.findFilteredEvents(request, continuation);
    }

    /**
     * The EventNotification is sent to getNotification, and the result is typed as GetEventList,
     * the same response type allEvents uses.
     */
    @Override
    public Object allEventsJson(String accessToken, EventNotification notification, Continuation<? super Response<GetEventList>> continuation) {
        return ApiClientHolder.apiService.getNotification(notification, continuation);
    }

    /**
     * Converts the raw JSONObject body before calling findAllEvents; unlike allEvents, the caller
     * builds the body as JSON rather than as a typed model.
     */
    @Override
    public Object allEventsList(String accessToken, JSONObject json, Continuation<? super Response<AllEventList>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.findAllEvents(gson, continuation);
    }

    /**
     * Same conversion path as allEventsList, but the call returns AllFaceEventModel from
     * findFaceEvents.
     */
    @Override
    public Object allFaceEventList(JSONObject json, Continuation<? super Response<AllFaceEventModel>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.findFaceEvents(gson, continuation);
    }

    /**
     * The id and the typed ArchiveExportRequest are forwarded in that order to exportArchive.
     */
    @Override
    public Object archiveExport(String id, String accessToken, ArchiveExportRequest request, Continuation<? super Response<ArchiveExportResponse>> continuation) {
        return ApiClientHolder.apiService.exportArchive(id, request, continuation);
    }

    /**
     * Forwards the id and typed request to getCloudRecordingDetails and returns its suspend
     * result.
     */
    @Override
    public Object cameraDetailsWithRecording(String id, String accessToken, GetCloudRecordingDetailsRequest request, Continuation<? super Response<GetCloudRecordingDetailsResponse>> continuation) {
        return ApiClientHolder.apiService.getCloudRecordingDetails(id, request, continuation);
    }

    /**
     * Goes through ApiServiceHolder rather than ApiClientHolder, and passes both identifiers
     * before the converted body.
     */
    @Override
    public Object cameraEvent(String serverId, String cameraId, JSONObject json, Continuation<? super Response<CameraEventOffResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiServiceHolder.apiService.setCameraEventClips(serverId, cameraId, gson, continuation);
    }

    /**
     * Builds its own one-field body instead of taking one from the caller: for value 5 the JSON
     * text is {"value":5}, which is then re-parsed into a Gson object.
     */
    @Override
    public Object cameraOff(String serverId, String cameraId, ServerListRequestJson request, String accessToken, long value, Continuation<? super Response<CameraOnOffResponse>> continuation) {
        JSONObject json = new JSONObject();
        // The org.json put method declares the checked JSONException, so the work sits in a try
        // block for the catch below.
        try {
            json.put("value", value);
            JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
            // Calls the charset variant of the turned-off setter; cameraOnOff below calls
            // setCameraTurnedOff with a body the caller supplies.
            return ApiServiceHolder.apiService.setCameraTurnedOffWithCharset(serverId, cameraId, gson, continuation);
        } catch (Throwable error) {
            // sneakyThrow always throws and never returns. The throw keyword only tells the
            // compiler that this path ends, and the original exception reaches the caller
            // unwrapped.
            throw sneakyThrow(error);
        }
    }

    /**
     * The caller builds the body here, so any field names and values in the JSONObject go to
     * setCameraTurnedOff unchanged after conversion.
     */
    @Override
    public Object cameraOnOff(String serverId, String cameraId, JSONObject json, String accessToken, Continuation<? super Response<CameraOnOffResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiServiceHolder.apiService.setCameraTurnedOff(serverId, cameraId, gson, continuation);
    }

    /**
     * Forwards the typed recording request with the id to setCloudArchiveMode.
     */
    @Override
    public Object cameraRecordingSetting(String id, String accessToken, RecordingSettingRequest request, Continuation<? super Response<RecordingSettingResponse>> continuation) {
        return ApiClientHolder.apiService.setCloudArchiveMode(id, request, continuation);
    }

    /**
     * Converts the body and calls setCameraUpsideDown with the single id. rotateCamera further
     * down takes a server id and a camera id and calls a different setter.
     */
    @Override
    public Object cameraRotation(String id, JSONObject json, String accessToken, Continuation<? super Response<CameraRotationResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.setCameraUpsideDown(id, gson, continuation);
    }

    /**
     * The converted body goes to connectWifi together with the id; the response type is
     * ChangeWifiResponse.
     */
    @Override
    public Object changeCameraNetowrk(String id, JSONObject json, String accessToken, Continuation<? super Response<ChangeWifiResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.connectWifi(id, gson, continuation);
    }

    /**
     * The typed registration-check request is forwarded as is to checkUserRegistered.
     */
    @Override
    public Object checkUserIsRegistered(String accessToken, CheckIsUserRegisteredRequest request, Continuation<? super Response<CheckIsUserRegisteredResponse>> continuation) {
        return ApiClientHolder.apiService.checkUserRegistered(request, continuation);
    }

    /**
     * Converts the caller's person description and calls createFacePerson with no id, since this
     * creates a new record.
     */
    @Override
    public Object createPerson(JSONObject json, Continuation<? super Response<CreateFacePersonResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.createFacePerson(gson, continuation);
    }

    /**
     * Uses the same conversion as other methods, with one extra step before parsing.
     * StringsKt.removeSurrounding drops a leading and trailing quote only when both are present;
     * otherwise the text passes through unchanged. For example, {"a":1} stays as it is, while "x"
     * would become x.
     */
    @Override
    public Object createPush(String id, JSONObject pushObj, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation) {
        JsonParser jsonParser = new JsonParser();
        String text = pushObj.toString();
        // strip surrounding quotes before parsing
        JsonObject gson = jsonParser.parse(StringsKt.removeSurrounding(text, "\"")).getAsJsonObject();
        // The id and converted body go to createPushSubscription; the response is the generic
        // model Response type, which is fully qualified here to avoid clashing with
        // retrofit2.Response.
        return ApiClientHolder.apiService.createPushSubscription(id, gson, continuation);
    }

    /**
     * Converts the body and calls createServer with no id argument.
     */
    @Override
    public Object createServer(String accessToken, JSONObject json, Continuation<? super Response<CreateServerResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.createServer(gson, continuation);
    }

    /**
     * Works on a top-level JSON array: getAsJsonArray throws IllegalStateException if the parsed
     * text is not an array. An empty JSONArray becomes an empty Gson array and is still sent.
     */
    @Override
    public Object createShareAccess(JSONArray jsonArray, Continuation<? super Response<CreateShareAccessResponse>> continuation) {
        JsonArray gson = new JsonParser().parse(jsonArray.toString()).getAsJsonArray();
        return ApiClientHolder.apiService.createShareAccessBatch(gson, continuation);
    }

    /**
     * Only the layoutId reaches the service; the call returns DeleteLayoutResponse.
     */
    @Override
    public Object deleteCameraLayout(String accessToken, String layoutId, Continuation<? super Response<DeleteLayoutResponse>> continuation) {
        return ApiClientHolder.apiService.deleteLayout(layoutId, continuation);
    }

    /**
     * Forwards the id to deletePeopleList with no body.
     */
    @Override
    public Object deletePeopleList(String id, Continuation<? super Response<DeletePeopleListResponse>> continuation) {
        return ApiClientHolder.apiService.deletePeopleList(id, continuation);
    }

    /**
     * Converts a JSON array in the same way as createShareAccess, but sends it through
     * ApiServiceHolder to createDeleteGranteeBatch.
     */
    @Override
    public Object deletePermissions(JSONArray jsonArray, String accessToken, Continuation<? super Response<DeleteGranteeResponse>> continuation) {
        JsonArray gson = new JsonParser().parse(jsonArray.toString()).getAsJsonArray();
        return ApiServiceHolder.apiService.createDeleteGranteeBatch(gson, continuation);
    }

    /**
     * Sends only the id to deletePerson; no body is built.
     */
    @Override
    public Object deletePerson(String id, Continuation<? super Response<DeletePersonResponse>> continuation) {
        return ApiClientHolder.apiService.deletePerson(id, continuation);
    }

    /**
     * Unlike deletePerson, this delete carries a converted body along with the id.
     */
    @Override
    public Object deletePhoto(String id, JSONObject json, Continuation<? super Response<DeletePhotoResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.deleteFacePhoto(id, gson, continuation);
    }

    /**
     * Both the id and the token string go to deletePush in the same order they arrive.
     */
    @Override
    public Object deletePush(String id, String token, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation) {
        return ApiClientHolder.apiService.deletePush(id, token, continuation);
    }

    /**
     * Forwards the id to deleteShareAccess.
     */
    @Override
    public Object deleteShareAccess(String id, Continuation<? super Response<DeleteShareAccessResponse>> continuation) {
        return ApiClientHolder.apiService.deleteShareAccess(id, continuation);
    }

    /**
     * The username and password are passed as separate arguments, and the result is the generic
     * model Response.
     */
    @Override
    public Object doLogin(String username, String password, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation) {
        return ApiClientHolder.apiService.login(username, password, continuation);
    }

    /**
     * Forwards the typed list request to findArchiveExports.
     */
    @Override
    public Object fetchArchiveExportList(String accessToken, ArchiveExportListRequest request, Continuation<? super Response<ArchiveExportListResponse>> continuation) {
        return ApiClientHolder.apiService.findArchiveExports(request, continuation);
    }

    /**
     * Goes through ApiServiceHolder with just the username.
     */
    @Override
    public Object forgotPassword(String username, Continuation<? super Response<ForgotPasswordResponse>> continuation) {
        return ApiServiceHolder.apiService.forgotPassword(username, continuation);
    }

    /**
     * Applies the same quote-stripping step as createPush to the text of createServerRequest
     * before parsing, then sends the tree with the id to generateQrCode.
     */
    @Override
    public Object generateQrCode(String id, String accessToken, JSONObject createServerRequest, Continuation<? super Response<GenerateQrCodeResponse>> continuation) {
        JsonParser jsonParser = new JsonParser();
        String text = createServerRequest.toString();
        // strip surrounding quotes before parsing
        JsonObject gson = jsonParser.parse(StringsKt.removeSurrounding(text, "\"")).getAsJsonObject();
        return ApiClientHolder.apiService.generateQrCode(id, gson, continuation);
    }

    /**
     * The caller already supplies a Gson JsonObject, so no conversion happens and the body is
     * forwarded unchanged.
     */
    @Override
    public Object getAcessToken(JsonObject body, Continuation<? super Response<LoginModel>> continuation) {
        return ApiClientHolder.apiService.getAcessToken(body, continuation);
    }

    /**
     * Forwards the typed request to getAllEventsTypes.
     */
    @Override
    public Object getAllEventsTypes(GetAllEventTypesRequest request, Continuation<? super Response<GetAllEventTypeResponce>> continuation) {
        return ApiClientHolder.apiService.getAllEventsTypes(request, continuation);
    }

    /**
     * The Long id is passed to findNotificationSettingsByUser through ApiServiceHolder.
     */
    @Override
    public Object getAllNotificationDetails(Long id, String accessToken, Continuation<? super Response<NotificationDetailsResponse>> continuation) {
        return ApiServiceHolder.apiService.findNotificationSettingsByUser(id, continuation);
    }

    /**
     * The parameter order is body then id, but the service receives id first and body second.
     */
    @Override
    public Object getArchiveDates(JsonObject body, String id, Continuation<? super Response<ArchiveCalenderModel>> continuation) {
        return ApiClientHolder.apiService.getArchiveCalendar(id, body, continuation);
    }

    /**
     * Forwards the scanner request model to recognizeCameraModel.
     */
    @Override
    public Object getCameraAdditionResponse(CameraRequestScanner scanner, Continuation<? super Response<CameraAdditionResponse>> continuation) {
        return ApiClientHolder.apiService.recognizeCameraModel(scanner, continuation);
    }

    /**
     * Among the few calls here that forward accessToken to the service, passed after the converted
     * body.
     */
    @Override
    public Object getCameraDetails(String id, String accessToken, JSONObject json, Continuation<? super Response<CameraDetailsResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.getCameraDetails(id, gson, accessToken, continuation);
    }

    /**
     * Uses ApiServiceHolder and sends only the id.
     */
    @Override
    public Object getCameraDetailsById(String id, String accessToken, Continuation<? super Response<CameraDetailsByIdResponse>> continuation) {
        return ApiServiceHolder.apiService.getCameraDetailsById(id, continuation);
    }

    /**
     * Not a suspend call: it returns a Retrofit Call, which the caller must run with execute or
     * enqueue before any request is made.
     */
    @Override
    public Call<CameraPreviewResponse> getCameraLivePrevieStream(String access_toke, String cameraId) {
        return ApiClientHolder.apiService.streamLivePreview(cameraId);
    }

    /**
     * Although it takes a Continuation, it returns the Call from getLivePreview at once without
     * suspending. The caller gets the Call object as the result and has to execute it.
     */
    @Override
    public Object getCameraLivePreview(String accessToken, String cameraId, Continuation<? super Call<ResponseBody>> continuation) {
        return ApiClientHolder.apiService.getLivePreview(cameraId);
    }

    /**
     * Forwards the id and challenge request to getChallangeToken via ApiServiceHolder.
     */
    @Override
    public Object getChallangeToken(String id, ChallangeTokenRequest request, Continuation<? super Response<FactorMethodModel>> continuation) {
        return ApiServiceHolder.apiService.getChallangeToken(id, request, continuation);
    }

    /**
     * Converts the body and calls findFaces; the result type is AddToExitPersonResponse.
     */
    @Override
    public Object getExitPersonList(JSONObject json, Continuation<? super Response<AddToExitPersonResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.findFaces(gson, continuation);
    }

    /**
     * Despite the get prefix, it calls upsertFaceDetectionSettings with the converted body. Check
     * that service method before relying on this call being read-only.
     */
    @Override
    public Object getFaceDetectionMode(JSONObject json, Continuation<? super Response<FaceDetectionSettingResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.upsertFaceDetectionSettings(gson, continuation);
    }

    /**
     * Reads settings through findFaceDetectionSettings and returns the same response type as
     * getFaceDetectionMode.
     */
    @Override
    public Object getFaceDetectionSetting(JSONObject json, Continuation<? super Response<FaceDetectionSettingResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.findFaceDetectionSettings(gson, continuation);
    }

    /**
     * Converts the body and calls findFaceEventSubscriptions.
     */
    @Override
    public Object getFaceEventSubscription(JSONObject json, Continuation<? super Response<GetFaceEventSubscription>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.findFaceEventSubscriptions(gson, continuation);
    }

    /**
     * Sends the id and converted body to findPermissionGrants through ApiServiceHolder.
     */
    @Override
    public Object getGranteeList(String id, JSONObject json, String accessToken, Continuation<? super Response<GranteeListResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiServiceHolder.apiService.findPermissionGrants(id, gson, continuation);
    }

    /**
     * Always adds the fixed string "desc" as the second service argument, so callers cannot choose
     * another value here.
     */
    @Override
    public Object getLayoutDetails(String accessToken, String layoutId, Continuation<? super Response<LayoutDetailsResponse>> continuation) {
        return ApiClientHolder.apiService.getLayoutDetails(layoutId, "desc", continuation);
    }

    /**
     * The body is already a Gson object and goes straight to findLayouts.
     */
    @Override
    public Object getLayoutList(String accessToken, JsonObject body, Continuation<? super Response<LayoutListModel>> continuation) {
        return ApiClientHolder.apiService.findLayouts(body, continuation);
    }

    /**
     * Forwards the typed request to findNotificationSettings.
     */
    @Override
    public Object getNotifcation(NotificationDetailsRequest request, String accessToken, Continuation<? super Response<GetNotificationResponse>> continuation) {
        return ApiClientHolder.apiService.findNotificationSettings(request, continuation);
    }

    /**
     * Calls getPublicRoster without passing the continuation and returns that call's result
     * directly.
     */
    @Override
    public Object getNotificationStatus(String id, Continuation<? super Response<NotificationStatusModel>> continuation) {
        return ApiServiceHolder.apiService.getPublicRoster(id);
    }

    /**
     * Despite the get prefix, it calls updateOsdSettings with the id and converted body.
     */
    @Override
    public Object getOsdSetting(String id, JSONObject json, Continuation<? super Response<OsdSettingResponce>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateOsdSettings(id, gson, continuation);
    }

    /**
     * Converts the body and calls getOwnerId.
     */
    @Override
    public Object getOwnerId(JSONObject json, String accessToken, Continuation<? super Response<OwnerIdResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.getOwnerId(gson, continuation);
    }

    /**
     * No arguments besides the continuation; getPeopleList takes none either.
     */
    @Override
    public Object getPeopleList(Continuation<? super Response<PeopleListResponse>> continuation) {
        return ApiClientHolder.apiService.getPeopleList(continuation);
    }

    /**
     * Forwards the id and typed request to getServerDetails.
     */
    @Override
    public Object getServer(String id, GetServerDetailsRequest request, Continuation<? super Response<GetServerDetailsResponse>> continuation) {
        return ApiClientHolder.apiService.getServerDetails(id, request, continuation);
    }

    /**
     * Forwards the typed list request to findServers.
     */
    @Override
    public Object getServerList(ServerListRequestJson request, String accessToken, Continuation<? super Response<ServerListResponse>> continuation) {
        return ApiClientHolder.apiService.findServers(request, continuation);
    }

    /**
     * All eight values are passed through in the same order they arrive, including the rememberMe
     * flag and otp, so this order must stay in step with the service signature.
     */
    @Override
    public Object getToken(String grantType, String username, String password, String clientId, String scope, String deviceId, boolean rememberMe, String otp, Continuation<? super Response<LoginToken>> continuation) {
        return ApiClientHolder.apiService.getToken(grantType, username, password, clientId, scope, deviceId, rememberMe, otp, continuation);
    }

    /**
     * Passes the Long id to getUserInfo.
     */
    @Override
    public Object getUserInfoDetails(Long id, Continuation<? super Response<UserInfoDetails>> continuation) {
        return ApiClientHolder.apiService.getUserInfo(id, continuation);
    }

    /**
     * Sends only the id to scanWifiNetworks.
     */
    @Override
    public Object getWifiNetwork(String id, String accessToken, Continuation<? super Response<WifiNetworkResponse>> continuation) {
        return ApiClientHolder.apiService.scanWifiNetworks(id, continuation);
    }

    /**
     * Forwards the typed invite request to inviteUser.
     */
    @Override
    public Object inviteUser(String accessToken, InviteUserRequest request, Continuation<? super Response<InviteUserResponse>> continuation) {
        return ApiClientHolder.apiService.inviteUser(request, continuation);
    }

    /**
     * Sends the id and UserDetailBody to inviteUserViaEmail; the response type is shared with
     * inviteUser.
     */
    @Override
    public Object inviteUserViaEmail(String id, UserDetailBody body, Continuation<? super Response<InviteUserResponse>> continuation) {
        return ApiClientHolder.apiService.inviteUserViaEmail(id, body, continuation);
    }

    /**
     * Converts the body and calls invokePtz with the id.
     */
    @Override
    public Object moveCamera(String id, JSONObject json, String accessToken, Continuation<? super Response<com.galsavik.jss.model.Response>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.invokePtz(id, gson, continuation);
    }

    /**
     * The Long id comes last in the parameters but is passed first to setDoNotDisturbUntil.
     */
    @Override
    public Object notificationOffUntil(JSONObject json, String accessToken, Long id, Continuation<? super Response<NotificationOnOffResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.setDoNotDisturbUntil(id, gson, continuation);
    }

    /**
     * Same argument order as notificationOffUntil, but calls setDoNotDisturb.
     */
    @Override
    public Object notificationOnOff(JSONObject json, String accessToken, Long id, Continuation<? super Response<NotificationOnOffResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.setDoNotDisturb(id, gson, continuation);
    }

    /**
     * Forwards the id to pollShareAccess.
     */
    @Override
    public Object pollShareAccess(String id, Continuation<? super Response<PollShareAccessResponse>> continuation) {
        return ApiClientHolder.apiService.pollShareAccess(id, continuation);
    }

    /**
     * Only exportId reaches removeArchiveExport.
     */
    @Override
    public Object removeArchive(String accessToken, String exportId, Continuation<? super Response<RemoveArchiveExportResult>> continuation) {
        return ApiClientHolder.apiService.removeArchiveExport(exportId, continuation);
    }

    /**
     * Goes through ApiServiceHolder and sends the id with the converted body to setCameraName.
     */
    @Override
    public Object renameCamera(String id, JSONObject json, Continuation<? super Response<RenameCameraResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiServiceHolder.apiService.setCameraName(id, gson, continuation);
    }

    /**
     * Forwards the id and challenge request to resendToken via ApiServiceHolder.
     */
    @Override
    public Object resendToken(String id, ChallangeTokenRequest request, Continuation<? super Response<FactorMethodModel>> continuation) {
        return ApiServiceHolder.apiService.resendToken(id, request, continuation);
    }

    /**
     * Parameters arrive as serverId, json, cameraId, but the service receives serverId, cameraId,
     * then the converted body.
     */
    @Override
    public Object rotateCamera(String serverId, JSONObject json, String cameraId, Continuation<? super Response<CameraRotationResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiServiceHolder.apiService.setServerUpsideDown(serverId, cameraId, gson, continuation);
    }

    /**
     * Forwards the id and per-day request to configureRecordingSchedule.
     */
    @Override
    public Object setDayWiseRecordingValue(String id, String accessToken, ConfigureRecordingForDayRequest request, Continuation<? super Response<RecordingSettingResponse>> continuation) {
        return ApiClientHolder.apiService.configureRecordingSchedule(id, request, continuation);
    }

    /**
     * Uses the quote-stripping parse step, then forwards accessToken after the body to
     * updateMotionDetection.
     */
    @Override
    public Object setMotionDetectionCheck(String id, JSONObject jsonObject, String accessToken, Continuation<? super Response<MotionDetectionReponse>> continuation) {
        JsonParser jsonParser = new JsonParser();
        String text = jsonObject.toString();
        // strip surrounding quotes before parsing
        JsonObject gson = jsonParser.parse(StringsKt.removeSurrounding(text, "\"")).getAsJsonObject();
        return ApiClientHolder.apiService.updateMotionDetection(id, gson, accessToken, continuation);
    }

    /**
     * Forwards the typed settings request to upsertNotificationSettings through ApiServiceHolder.
     */
    @Override
    public Object setNotificationSetting(NotificationSettingRequestJson request, String accessToken, Continuation<? super Response<NotificationfResponse>> continuation) {
        return ApiServiceHolder.apiService.upsertNotificationSettings(request, continuation);
    }

    /**
     * Converts the body and passes accessToken last to updateResolutionSettings.
     */
    @Override
    public Object setResolutionSetting(String id, JSONObject json, String accessToken, Continuation<? super Response<ResolutionSettingResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateResolutionSettings(id, gson, accessToken, continuation);
    }

    /**
     * Sends the id and converted body to updateMicroSensitivity; accessToken is not part of this
     * call.
     */
    @Override
    public Object setSensitivity(String id, JSONObject json, String accessToken, Continuation<? super Response<MicroSensitivityResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateMicroSensitivity(id, gson, continuation);
    }

    /**
     * Converts the body and passes accessToken after it to updateSoundSettings.
     */
    @Override
    public Object setSound(String id, JSONObject json, String accessToken, Continuation<? super Response<SoundResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateSoundSettings(id, gson, accessToken, continuation);
    }

    /**
     * Same shape as setSound, but calls updateSoundPercentage.
     */
    @Override
    public Object setSoundPercentage(String id, JSONObject json, String accessToken, Continuation<? super Response<SoundPercentageResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateSoundPercentage(id, gson, accessToken, continuation);
    }

    /**
     * Converts the body and calls shareCamera with the id.
     */
    @Override
    public Object shareCamera(String id, JSONObject json, String accessToken, Continuation<? super Response<CameraShareResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.shareCamera(id, gson, continuation);
    }

    /**
     * Sends the converted body to updateFaceGallery, the same gallery resource that addList
     * creates.
     */
    @Override
    public Object soundNotification(String id, JSONObject json, Continuation<? super Response<SoundNotificationResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateFaceGallery(id, gson, continuation);
    }

    /**
     * Passes enabled, time and id in that order to ApiServiceHolder's turnOffAllNotificationTemp.
     */
    @Override
    public Object turnOffAllNotificationTemp(boolean enabled, long time, String id, Continuation<? super Response<NotificationOnOffResponse>> continuation) {
        return ApiServiceHolder.apiService.turnOffAllNotificationTemp(enabled, time, id, continuation);
    }

    /**
     * Forwards serverId, cameraId, enabled and time in that order.
     */
    @Override
    public Object turnOffNotification(String serverId, String cameraId, boolean enabled, long time, Continuation<? super Response<CameraNotificationResponse>> continuation) {
        return ApiServiceHolder.apiService.turnOffNotification(serverId, cameraId, enabled, time, continuation);
    }

    /**
     * The service receives until as its second argument and cameraId as its third, which differs
     * from this method's parameter order. Keep this mapping if either signature changes.
     */
    @Override
    public Object turnOffNotificationUntil(String serverId, String cameraId, String until, Continuation<? super Response<CameraNotificationResponse>> continuation) {
        return ApiServiceHolder.apiService.turnOffNotificationUntil(serverId, until, cameraId, continuation);
    }

    /**
     * Converts the body and calls updateFacePerson with the id.
     */
    @Override
    public Object updatePerson(String id, JSONObject json, Continuation<? super Response<UpdatePersonResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateFacePerson(id, gson, continuation);
    }

    /**
     * Calls moveFacePerson rather than an update call, but returns UpdatePersonResponse.
     */
    @Override
    public Object updatePersonListName(String id, JSONObject json, Continuation<? super Response<UpdatePersonResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.moveFacePerson(id, gson, continuation);
    }

    /**
     * Converts the body and calls updateServerSoftware with the id.
     */
    @Override
    public Object updateServerSoftware(String id, JSONObject json, String accessToken, Continuation<? super Response<UpdateCameraSoftwareResponse>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateServerSoftware(id, gson, continuation);
    }

    /**
     * Converts the body and calls updateSmartEventConfig.
     */
    @Override
    public Object updateSmartEvent(String id, JSONObject json, Continuation<? super Response<SmartEventUpdateResponce>> continuation) {
        JsonObject gson = new JsonParser().parse(json.toString()).getAsJsonObject();
        return ApiClientHolder.apiService.updateSmartEventConfig(id, gson, continuation);
    }

    /**
     * Forwards the id and OTP request to verifyOTP through ApiServiceHolder.
     */
    @Override
    public Object verifyOTP(String id, VerifyOTPRequest request, Continuation<? super Response<LoginMethodModel>> continuation) {
        return ApiServiceHolder.apiService.verifyOTP(id, request, continuation);
    }

    /**
     * Takes no session id and calls revokeAllSessions. deleteSession below names one session
     * instead.
     */
    public final Object deleteAllSessions(Continuation<? super Response<DeleteSessionResponse>> continuation) {
        return ApiClientHolder.apiService.revokeAllSessions(continuation);
    }

    /**
     * Forwards sessionId to revokeSession.
     */
    public final Object deleteSession(String sessionId, Continuation<? super Response<DeleteSessionResponse>> continuation) {
        return ApiClientHolder.apiService.revokeSession(sessionId, continuation);
    }

    /**
     * Returns the suspend result of findActiveSessions.
     */
    public final Object getActiveSession(Continuation<? super Response<ActiveSessionResponse>> continuation) {
        return ApiClientHolder.apiService.findActiveSessions(continuation);
    }

    // Rethrows any throwable unchanged without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so it never fails. At a call site with no throws
        // clause, such as cameraOff, Java infers T as RuntimeException, and the checked exception
        // passes without being declared or wrapped.
        throw (T) thrown;
    }
}
