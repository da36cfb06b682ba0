package com.zentarix.sdk.network.service.v5.publicaccess;

import com.google.gson.JsonObject;
import com.zentarix.sdk.network.data.v5.AuthCodeSentResponse;
import com.zentarix.sdk.network.data.v5.CheckPasswordVulnerabilityRequest;
import com.zentarix.sdk.network.data.v5.SignUpFormRequestBody;
import com.zentarix.sdk.network.data.v5.SignUpFormRow;
import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.data.v5.auth.AccessTokenHolder;
import com.zentarix.sdk.network.data.v5.auth.RequestWithChallengeToken;
import com.zentarix.sdk.network.data.v5.auth.SignUpRequest;
import com.zentarix.sdk.network.data.v5.auth.SubmitCodeRequest;
import com.zentarix.sdk.network.data.v5.user.User;
import com.zentarix.sdk.network.networkcall.NetworkCall;
import com.zentarix.sdk.network.service.annotation.ZentarixPublicAccess;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Every operation is a POST, and for the fixed paths the op query parameter selects the action,
 * even for a read such as GET. The sign-up form path has no leading slash, so standard URL
 * resolution places it under the base URL's path rather than the host root. The three challenge
 * calls have no fixed path: their whole target comes from absoluteUrl. checkPasswordVulnerability
 * returns no body, so only the response status carries its outcome.
 */
public interface PublicAccessApi5ServiceBase {

    /**
     * Create a new account.
     * @return the created user
     */
    @POST("/users?op=CREATE")
    NetworkCall<User> signUpUser(@Body SignUpRequest request);

    /**
     * Get sign-up form (registration dialog) configuration
     */
    @POST("partners/{partnerId}/signup_form_config?op=GET")
    NetworkCall<List<SignUpFormRow>> getSignUpFormConfig(
            @Path("partnerId") String partnerId,
            @Body SignUpFormRequestBody requestBody
    );

    /**
     * Submit code
     */
    @ZentarixPublicAccess
    @POST
    NetworkCall<AccessToken> submitAuthCode(
            @Url String absoluteUrl,
            @Body SubmitCodeRequest submitCodeRequest
    );

    /**
     * Resend auth code
     */
    @ZentarixPublicAccess
    @POST
    NetworkCall<AuthCodeSentResponse> resendAuthCode(
            @Url String absoluteUrl,
            @Body RequestWithChallengeToken body
    );

    /**
     * Select an auth method for sending a code
     */
    @ZentarixPublicAccess
    @POST
    NetworkCall<AuthCodeSentResponse> selectAuthMethod(
            @Url String absoluteUrl,
            @Body RequestWithChallengeToken body
    );

    /**
     * Check password vulnerability
     */
    @POST("/users?op=CHECK_PASSWORD_VULNERABILITY")
    NetworkCall<Void> checkPasswordVulnerability(
            @Body CheckPasswordVulnerabilityRequest checkPasswordVulnerabilityRequest
    );

    /**
     * Clone access token
     */
    @POST("/access_tokens/{id}?op=CLONE")
    NetworkCall<AccessTokenHolder> cloneAccessToken(
            @Path("id") String accessToken,
            @Body JsonObject accessTokenParams
    );
}
