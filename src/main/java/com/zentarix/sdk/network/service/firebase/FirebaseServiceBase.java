/*
 * Declares the Retrofit endpoints FirebaseService calls. All three POST a JSON body to the same
 * /fcm/send path; they differ only in the message type they serialize. The Authorization header is
 * passed per call rather than fixed here, so the key stays in FirebaseService.
 */
package com.zentarix.sdk.network.service.firebase;

import com.zentarix.sdk.network.data.v5.firebase.FirebaseDoorbellCallingMessage;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseFaceMessage;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseMessage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FirebaseServiceBase {

    /**
     * The leading slash resolves the path against the host root of the base URL.
     */
    @POST("/fcm/send")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> sendDoorbellCallMessage(@Body FirebaseDoorbellCallingMessage firebaseCallerMessage, @Header("Authorization") String authorization);

    @POST("/fcm/send")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> sendFaceMessage(@Body FirebaseFaceMessage firebaseFaceMessage, @Header("Authorization") String authorization);

    @POST("/fcm/send")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> sendMessage(@Body FirebaseMessage firebaseMessage, @Header("Authorization") String authorization);
}
