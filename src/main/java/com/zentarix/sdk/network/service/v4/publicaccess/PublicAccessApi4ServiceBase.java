package com.zentarix.sdk.network.service.v4.publicaccess;

import com.zentarix.sdk.network.data.v4.PartnerInfo;
import com.zentarix.sdk.network.data.v4.PublicCameraInfo;
import com.zentarix.sdk.network.data.v4.RegisteredUser;
import com.zentarix.sdk.network.networkcall.NetworkCall;
import com.zentarix.sdk.network.service.annotation.ZentarixPublicAccess;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PublicAccessApi4ServiceBase {
    @ZentarixPublicAccess
    @POST("/public/password/request")
    NetworkCall<Void> restorePassword(@Query("login") String email);

    @ZentarixPublicAccess
    @POST("/public/registration")
    NetworkCall<RegisteredUser> signUpUser(@Body RequestBody json);

    @ZentarixPublicAccess
    @GET("/inner/tv/cameras/info")
    NetworkCall<PublicCameraInfo> getPublicCameraInfo(@Query("server") String server, @Query("camera") int camera);

    @ZentarixPublicAccess
    @GET("/inner/partners/info")
    NetworkCall<PartnerInfo> getPartnerInfo(@Query("partnerId") String partnerId);
}
