package app.sso.core.network;

import com.google.gson.JsonObject;
import com.galsavik.sso.model.request.CreateUser;
import com.galsavik.sso.model.request.OtpSend;
import com.galsavik.sso.model.request.OtpVerify;
import com.galsavik.sso.model.request.RefreshToken;
import com.galsavik.sso.model.response.OTPVerificationModel;
import com.galsavik.sso.model.response.RefreshTokenModel;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Calls of the phone-number sign-in service, as Communicator and LogoutManager make them.
 */
public interface SsoApi {

    /**
     * {"identifiers": ["+91" + mobile]}: 200 when the number is known, 204 when not.
     */
    @POST("sso/users/verify")
    Call<ResponseBody> userVerify(@Body JsonObject identifiers);

    /**
     * {"identifiers": ["jiodevicesuser91" + mobile]}: 200 or 201 when the device user exists, 204
     * when not.
     */
    @POST("sso/users/check")
    Call<ResponseBody> verifyUser(@Body JsonObject identifiers);

    @POST("sso/users/create")
    Call<CreateUser> createUser(@Body CreateUser createUser);

    @POST("sso/otp/send")
    Call<OtpSend> sendOtp(@Body OtpSend otpSend);

    @POST("sso/otp/verify")
    Call<OTPVerificationModel> otpVerification(@Body OtpVerify otpVerify);

    @POST("sso/token/refresh")
    Call<RefreshTokenModel> getRefreshToken(@Body RefreshToken refreshToken);

    /**
     * Ends the session named by the lb-cookie and sso-token headers.
     */
    @POST("sso/logout")
    Call<ResponseBody> logout(@HeaderMap Map<String, String> headers);
}
