/*
 * Drives the OTP sign-in flow against a remote SSO service. It builds Retrofit request bodies from
 * the phone number and device details, hands each Call to a matching manager class, and chains
 * callbacks so that one request's outcome picks the next. Callers go through the getInstance
 * singleton, which keeps preferences in an SPManager. A stored VERIFY_OTP_RESPONSE marks a
 * signed-in user, and REFRESH_TIME with REFRESH_TOKEN_RESPOSE decide whether getSSOToken returns
 * cached session data or refreshes first. The client key and secret from init are kept on the
 * SsoHandlerRegistry singleton that every manager receives.
 */
package com.galsavik.sso.repositry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpSendActivity;
import com.galsavik.sso.callback.InitCallback;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.manager.CheckUserManager;
import com.galsavik.sso.manager.CreateUserManager;
import com.galsavik.sso.manager.LogoutManager;
import com.galsavik.sso.manager.OTPVerifyManager;
import com.galsavik.sso.manager.RefreshTokenManager;
import com.galsavik.sso.manager.SendOTPManager;
import com.galsavik.sso.manager.VerifyUserManager;
import com.galsavik.sso.model.ErrorEntity;
import com.galsavik.sso.model.request.CreateUser;
import com.galsavik.sso.model.request.DeviceInfo;
import com.galsavik.sso.model.request.Info;
import com.galsavik.sso.model.request.OtpSend;
import com.galsavik.sso.model.request.OtpVerify;
import com.galsavik.sso.model.request.Platform;
import com.galsavik.sso.model.request.RefreshToken;
import com.galsavik.sso.model.response.OTPVerificationModel;
import com.galsavik.sso.model.response.RefreshTokenModel;
import com.galsavik.sso.parser.ParserRepostiry;
import com.galsavik.sso.util.SPManager;
import com.galsavik.sso.util.UrlGenerator;
import com.galsavik.sso.util.Util;

import app.sso.handler.SsoHandlerRegistry;
import app.sso.core.network.RetroClient;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class Communicator {

    private static final String TAG = "Communicator";
    /**
     * Preference store built from the context given to the first getInstance call; it holds the
     * stored verify and refresh responses and the last refresh time.
     */
    private SPManager mManager;
    private static final String REFRESH_TIME = "REFRESH_TIME";
    /**
     * Session lifetime in minutes; getSSOToken refreshes only when more whole minutes than this
     * have passed since REFRESH_TIME.
     */
    private static final int SESSION_TIMEOUT = 25;


    /**
     * Request code used when starting SSOOtpSendActivity for result, so the calling Activity can
     * tell that reply apart in its result callback.
     */
    private static final int REQUEST_CODE_OTP = 2000;
    private static Communicator mInstance;
    /**
     * Set at construction, then overwritten by getSSOToken with the stored refresh time, or with
     * the current time after a successful refresh.
     */
    public long startTime = System.currentTimeMillis();

    public Communicator(Context context) {
        mManager = new SPManager(context);
    }

    /**
     * Builds the instance on the first call; later calls return it unchanged and ignore their
     * context, so preferences always come from the first context.
     */
    public static Communicator getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Communicator(context);
        }
        return mInstance;
    }

    /**
     * Checks the key and secret synchronously. If either is null or empty it reports failure with
     * a resource message and stores nothing; otherwise it saves both on the registry before
     * signalling completion.
     */
    public void init(Context context, String clientKey, String clientSecret, InitCallback mHandler) {
        if (TextUtils.isEmpty(clientKey) || TextUtils.isEmpty(clientSecret))
            mHandler.OnInitFailed(context.getString(R.string.key_missing_error));
        else{
            SsoHandlerRegistry.getInstance().clientKey=clientKey;
            SsoHandlerRegistry.getInstance().clientSecret=clientSecret;
            mHandler.OnInitCompleted();
        }
    }
    /**
     * Works like the four-argument init but also records isInitialized on the registry. Among the
     * shown code this is the only place that flag is set, and callSendOTPUsingMobileNo reads it to
     * decide whether an unknown number may get a new account.
     */
    public void init(Context context, String clientKey, String clientSecret,boolean isInitialized, InitCallback mHandler) {
        if (TextUtils.isEmpty(clientKey) || TextUtils.isEmpty(clientSecret))
            mHandler.OnInitFailed(context.getString(R.string.key_missing_error));
        else{
            SsoHandlerRegistry.getInstance().clientKey=clientKey;
            SsoHandlerRegistry.getInstance().clientSecret=clientSecret;
            SsoHandlerRegistry.getInstance().initialized=isInitialized;
            mHandler.OnInitCompleted();
        }
    }

    public void getSSOToken(Context context, OnJioResponseHandler mHandler) {
        // A stored OTP verification response counts as a signed-in session; without one, the user
        // is sent to the OTP screen instead.
        if (mManager.getString("VERIFY_OTP_RESPONSE") != null) {
            // A missing REFRESH_TIME defaults to now, which gives an elapsed time of zero, so the
            // cached response is used.
            startTime = mManager.getLong(REFRESH_TIME, System.currentTimeMillis());
            // Elapsed time in whole minutes, rounded down. For example, 1,800,000 ms gives 1800 s,
            // then 30 minutes, which exceeds 25 and triggers a refresh; 25 min 59 s gives 25 and
            // still uses the cache.
            long timeDifferance = ((System.currentTimeMillis() - startTime) / 1000) / 60;
            if (timeDifferance > SESSION_TIMEOUT) {
                // The wrapper stamps REFRESH_TIME only on success, so a failed refresh keeps the
                // old time and the next call tries again.
                getRefreshToken(context, new OnJioResponseHandler() {
                    @Override
                    public void onRequestCompleted(String ssoToken, String sessionData) {
                        startTime = System.currentTimeMillis();
                        mManager.putLong(REFRESH_TIME, startTime);
                        mHandler.onRequestCompleted(ssoToken, sessionData);
                    }
                    @Override
                    public void onRequestFailed(ErrorEntity failed) {
                        mHandler.onRequestFailed(failed);
                    }
                });
            } else {
                OTPVerificationModel otpVerificationModel;
                // Prefers the latest refresh response and falls back to the original OTP
                // verification response when no refresh has been stored.
                String respose = mManager.getString("REFRESH_TOKEN_RESPOSE");
                if (respose == null) {
                    respose = mManager.getString("VERIFY_OTP_RESPONSE");
                }
                // Parsing through ParserRepostiry leaves the model's jToken field unfilled; the
                // handler then gets the token plus the model re-serialised as JSON.
                otpVerificationModel = ParserRepostiry.getInstance().parseAuthenticationResponse(UrlGenerator.getReference(respose));
                mHandler.onRequestCompleted(otpVerificationModel.getSsoToken(), new Gson().toJson(otpVerificationModel, OTPVerificationModel.class));
            }

        } else {
            // No handler callback is made on this path; the OTP activity starts only when the
            // context is an Activity, and otherwise nothing happens.
            Intent intent = new Intent(context, SSOOtpSendActivity.class);
            if (context instanceof Activity)
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_OTP);
        }
    }

    public void getRefreshToken(Context context, OnJioResponseHandler handler) {
        // Without a stored verify response, this shows a toast and returns without calling the
        // handler.
        if (mManager.getString("VERIFY_OTP_RESPONSE") == null) {
            Toast.makeText(context, "please login first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the original verify response even after earlier refreshes, since its jToken is
        // what goes into each refresh request.
        String respons = mManager.getString("VERIFY_OTP_RESPONSE");
        respons=UrlGenerator.getReference(respons);
        // Parsed with a plain Gson rather than ParserRepostiry, so the jToken field is kept for
        // the device info below.
        OTPVerificationModel otpVerificationModel = new Gson().fromJson(respons, OTPVerificationModel.class);

        // Stops without any callback when the decoded response is an empty string.
        if (respons != null && TextUtils.isEmpty(respons))
            return;
        // The refresh body carries the device model, the Android ID, fixed android platform values
        // and the stored jToken.
        RefreshToken refreshToken = new RefreshToken();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setConsumptionDeviceName(Build.MODEL);
        Info info = new Info();
        info.setAndroidId(Util.getAndroidId(context));
        Platform platform = new Platform();
        platform.setName("android");
        info.setPlatform(platform);
        info.setType("android");
        deviceInfo.setInfo(info);
        deviceInfo.setJToken(otpVerificationModel.getJToken());
        refreshToken.setDeviceInfo(deviceInfo);

        Call<RefreshTokenModel> refreshTokenModelCall = RetroClient.getInstance().getJioAPI().getRefreshToken(refreshToken);
        // RefreshTokenManager runs the call and reports to the handler; no code in this class
        // writes REFRESH_TOKEN_RESPOSE.
        RefreshTokenManager tokenManager = new RefreshTokenManager(SsoHandlerRegistry.getInstance());
        tokenManager.handleRefreshToken(context, refreshTokenModelCall, handler);

    }

    /**
     * First asks userVerify about the "+91" number to pick the identifier format. Success verifies
     * with the "+91" identifier; any failure verifies with the alternate prefix used by checkUser
     * and callCreateUser. The userVerify error is never passed on; only the second call's outcome
     * reaches mHandler.
     */
    public void verifyOtp(Context context, String otp, String mobile,
                          OnJioResponseHandler mHandler) {
        userVerify(context, mobile, new OnJioResponseHandler() {
            @Override
            public void onRequestCompleted(String ssoToken, String sessionData) {
                verifyOtpforJio(context, otp, mobile, new OnJioResponseHandler() {
                    @Override
                    public void onRequestCompleted(String ssoToken, String sessionData) {
                        mHandler.onRequestCompleted(ssoToken, sessionData);
                    }

                    @Override
                    public void onRequestFailed(ErrorEntity failed) {
                        mHandler.onRequestFailed(failed);
                    }
                });

            }

            @Override
            public void onRequestFailed(ErrorEntity failed) {
                verifyOtpforNonJio(context, otp, mobile, new OnJioResponseHandler() {
                    @Override
                    public void onRequestCompleted(String ssoToken, String sessionData) {
                        mHandler.onRequestCompleted(ssoToken, sessionData);
                    }

                    @Override
                    public void onRequestFailed(ErrorEntity failed) {
                        mHandler.onRequestFailed(failed);
                    }
                });
            }
        });
    }

    /**
     * Builds the OTP verification body for the "+91" identifier (mobile 12345 becomes "+9112345"),
     * asking for session details, a remembered user and an auth upgrade, then lets
     * OTPVerifyManager run the call.
     */
    private void verifyOtpforJio(final Context context, final String otp, String mobile,
                                 final OnJioResponseHandler mHandler) {
        OtpVerify otpVerify = new OtpVerify();
        otpVerify.setIdentifier(String.format("%s%s", "+91", mobile));
        otpVerify.setOtp(otp);
        otpVerify.setReturnSessionDetails("T");
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setConsumptionDeviceName(Build.MODEL);

        Info info = new Info();
        info.setType("android");
        info.setAndroidId(Util.getAndroidId(context));

        Platform platform = new Platform();
        platform.setName("android");

        info.setPlatform(platform);
        deviceInfo.setInfo(info);
        otpVerify.setDeviceInfo(deviceInfo);
        otpVerify.setShallBecomeIdentifierIfNotTaken("T");
        otpVerify.setRememberUser("T");
        otpVerify.setUpgradeAuth("Y");


        Call<OTPVerificationModel> otpVerificationCall = RetroClient.getInstance().
                getJioAPI().
                otpVerification(otpVerify);

        new OTPVerifyManager(SsoHandlerRegistry.getInstance())
                .handleOtpVerfication(context, otpVerificationCall, mHandler);

    }


    /**
     * Same as verifyOtpforJio except that the identifier puts the alternate prefix, not "+91", in
     * front of the mobile number.
     */
    private void verifyOtpforNonJio(final Context context, final String otp, String mobile,
                                    final OnJioResponseHandler mHandler) {
        OtpVerify otpVerify = new OtpVerify();
        otpVerify.setIdentifier(String.format("%s%s", "jiodevicesuser91", mobile));
        otpVerify.setOtp(otp);
        otpVerify.setReturnSessionDetails("T");
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setConsumptionDeviceName(Build.MODEL);

        Info info = new Info();
        info.setType("android");
        info.setAndroidId(Util.getAndroidId(context));

        Platform platform = new Platform();
        platform.setName("android");

        info.setPlatform(platform);
        deviceInfo.setInfo(info);
        otpVerify.setDeviceInfo(deviceInfo);
        otpVerify.setShallBecomeIdentifierIfNotTaken("T");
        otpVerify.setRememberUser("T");
        otpVerify.setUpgradeAuth("Y");


        Call<OTPVerificationModel> otpVerificationCall = RetroClient.getInstance().
                getJioAPI().
                otpVerification(otpVerify);

        new OTPVerifyManager(SsoHandlerRegistry.getInstance()).handleOtpVerfication(context, otpVerificationCall, mHandler);

    }

    /**
     * Only identifier uses the given country code; otpIdentifier is always "+91" plus the number,
     * so the two differ when countryCode is the alternate prefix. Both trim their inputs, so "
     * 12345 " becomes "+9112345"; a null countryCode or mobileNo throws before any request is
     * made.
     */
    public void callSendOTP(final Context context, String countryCode, String mobileNo, final OnJioResponseHandler mHandler) {
        OtpSend otpSend = new OtpSend();
        otpSend.setIdentifier(String.format("%s%s", countryCode.trim(), mobileNo.trim()));
        otpSend.setOtpIdentifier(String.format("%s%s", "+91", mobileNo.trim()));
        otpSend.setAction("otpbasedauthn");
        Call<OtpSend> sendCall = RetroClient.getInstance().getJioAPI().sendOtp(otpSend);
        new SendOTPManager(SsoHandlerRegistry.getInstance()).handleSendOTP(context, sendCall, mHandler);
    }

    /**
     * Picks how to send the OTP. A number known to userVerify gets the "+91" form; otherwise
     * checkUser tries the prefixed account. If that also fails, a new account is created first,
     * but only when the registry's initialized flag is true; otherwise the checkUser error goes to
     * the handler and no OTP is sent.
     */
    public void callSendOTPUsingMobileNo(final Context context, final String mobileNo,final OnJioResponseHandler handler) {
        userVerify(context, mobileNo, new OnJioResponseHandler() {
            @Override
            public void onRequestCompleted(String response, String error) {

                callSendOTP(context, "+91", mobileNo, new OnJioResponseHandler() {
                    @Override
                    public void onRequestCompleted(String response, String error) {
                        handler.onRequestCompleted(response, error);
                    }

                    @Override
                    public void onRequestFailed(ErrorEntity error) {
                        handler.onRequestFailed(error);
                    }
                });
            }

            @Override
            public void onRequestFailed(ErrorEntity error) {
              checkUser(context, mobileNo, new OnJioResponseHandler() {
                  @Override
                  public void onRequestCompleted(String response, String errorModel) {
                      callSendOTP(context, "jiodevicesuser91", mobileNo, new OnJioResponseHandler() {
                          @Override
                          public void onRequestCompleted(String response, String errorModel) {
                              handler.onRequestCompleted(response, errorModel);
                          }

                          @Override
                          public void onRequestFailed(ErrorEntity errorModel) {
                              handler.onRequestFailed(errorModel);
                          }
                      });
                  }

                  @Override
                  public void onRequestFailed(ErrorEntity errorModel) {
                      // Account creation is allowed only after init was called with isInitialized
                      // true; NetworkRepostiry's init never sets this flag.
                      if(SsoHandlerRegistry.getInstance().initialized){
                          callCreateUser(context, mobileNo, new OnJioResponseHandler() {
                              @Override
                              public void onRequestCompleted(String response, String errorModel) {
                                  callSendOTP(context, "jiodevicesuser91", mobileNo, new OnJioResponseHandler() {
                                      @Override
                                      public void onRequestCompleted(String response, String errorModel) {
                                          handler.onRequestCompleted(response, errorModel);
                                      }

                                      @Override
                                      public void onRequestFailed(ErrorEntity errorModel) {
                                          handler.onRequestFailed(errorModel);
                                      }
                                  });
                              }

                              @Override
                              public void onRequestFailed(ErrorEntity errorModel) {
handler.onRequestFailed(errorModel);
                              }
                          });

                      }else {
                          handler.onRequestFailed(errorModel);
                      }
                  }
              });
            }
        });
    }


    /**
     * Creates an account whose uid is the prefixed number and whose one unverified mobile is the
     * "+91" number, with fixed realm, OTP method and name values and the same device info as the
     * other requests.
     */
    public void callCreateUser(final Context context, String mobileNo, final OnJioResponseHandler mHandle) {
        CreateUser createUser = new CreateUser();
        String user = String.format("%s%s", "jiodevicesuser91", mobileNo);
        createUser.setUid(user);
        createUser.setRealm("jio");
        createUser.setPreferredOtpMethod("M");
        createUser.setCommonName("Jio Device");
        ArrayList<String> mobiles = new ArrayList<>();
        mobiles.add(String.format("%s%s", "+91", mobileNo));
        createUser.setUnverifiedMobiles(mobiles);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setConsumptionDeviceName(Build.MODEL);
        Info info = new Info();
        info.setType("android");
        info.setAndroidId(Util.getAndroidId(context));
        Platform platform = new Platform();
        platform.setName("android");
        info.setPlatform(platform);
        deviceInfo.setInfo(info);
        createUser.setDeviceInfo(deviceInfo);

        Call<CreateUser> createUserCall = RetroClient.getInstance().getJioAPI().createUser(createUser);
        new CreateUserManager(SsoHandlerRegistry.getInstance()).handleCreateUser(context, createUserCall, mHandle);

    }

    /**
     * Hands the whole job to LogoutManager; nothing here clears the stored responses or
     * REFRESH_TIME.
     */
    public void logout(Context context, OnJioResponseHandler mHandle) {
        new LogoutManager(context).handleLogout(mHandle);
    }

    /**
     * Sends {"identifiers":["+91<mobileNo>"]} to the userVerify endpoint; VerifyUserManager also
     * receives the raw number and decides which callback fires.
     */
    public void userVerify(Context context, String mobileNo, final OnJioResponseHandler mHandle) {
        JsonObject params = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(String.format("%s%s", "+91", mobileNo));
        params.add("identifiers", jsonArray);
        Call<ResponseBody> verifyCall = RetroClient.getInstance().getJioAPI().userVerify(params);
        new VerifyUserManager(SsoHandlerRegistry.getInstance()).handleVerifyUser(context, verifyCall, mobileNo, mHandle);
    }

    /**
     * Same shape as userVerify but uses the alternate prefix and the verifyUser endpoint, and is
     * handled by CheckUserManager.
     */
    public void checkUser(Context context, String identifier, final OnJioResponseHandler mHandle) {
        JsonObject checkUserString = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(String.format("%s%s", "jiodevicesuser91", identifier));
        checkUserString.add("identifiers", jsonArray);
        Call<ResponseBody> checkUserCall = RetroClient.getInstance().getJioAPI().verifyUser(checkUserString);
        new CheckUserManager(SsoHandlerRegistry.getInstance()).checkUser(context, checkUserCall, mHandle);
    }
}
