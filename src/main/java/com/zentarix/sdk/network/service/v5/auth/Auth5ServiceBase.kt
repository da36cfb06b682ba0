package com.zentarix.sdk.network.service.v5.auth

import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.annotation.ZentarixPublicAccess
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The OAuth token endpoint: every grant is a form posted with the client's HTTP Basic credentials.
 */
interface Auth5ServiceBase {

    /**
     * Creates an access token from a login and password (grant_type=password).
     */
    @ZentarixPublicAccess
    @FormUrlEncoded
    @POST("/auth/oauth/token")
    fun requestAccessToken(
        @Header("Authorization") basicAuth: String,
        @FieldMap fields: Map<String, String>
    ): NetworkCall<AccessToken>

    /**
     * Creates or refreshes an access token by the grant the fields name (authorization_code,
     * refresh_token).
     */
    @ZentarixPublicAccess
    @FormUrlEncoded
    @POST("/auth/oauth/token")
    fun accessTokenOperation(
        @Header("Authorization") basicAuth: String,
        @FieldMap fields: Map<String, String>
    ): NetworkCall<AccessToken>
}
