/*
 * A thin entry point that forwards SSO setup, OTP send and verify, token fetch and logout to the
 * SSO library. Every call except logout goes to the Communicator instance for the given context,
 * and logout goes to NetworkRepostiry. Results come back only through the callback passed in;
 * nothing is returned. One instance is kept through Companion.getInstance.
 */
package com.galsavik.jss.uitls;

import android.content.Context;

import com.galsavik.sso.callback.InitCallback;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.repositry.Communicator;
import com.galsavik.sso.repositry.NetworkRepostiry;

public final class JssSsoAuthentication {
    private Context mContext;

    private JssSsoAuthentication(Context mContext) {
        this.mContext = mContext;
    }

    private static JssSsoAuthentication sInstance;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The first call creates the instance with its context. Later calls return that same
         * instance whatever context they pass.
         */
        public final JssSsoAuthentication getInstance(Context cxt) {
            if (JssSsoAuthentication.sInstance == null) {
                JssSsoAuthentication.sInstance = new JssSsoAuthentication(cxt);
            }
            return JssSsoAuthentication.sInstance;
        }
    }

    /**
     * Passes isSSOEnv on to Communicator to choose the environment; init should run before the OTP
     * and token calls that use the same Communicator.
     */
    public final void init(
            Context context,
            String appKey,
            String appSecret,
            boolean isSSOEnv,
            InitCallback onJioResponseCallBack
    ) {
        Communicator.getInstance(context).init(context, appKey, appSecret, isSSOEnv, onJioResponseCallBack);
    }

    /**
     * Same as the overload above but without the environment flag, which leaves that choice to
     * Communicator.
     */
    public final void init(
            Context context,
            String appKey,
            String appSecret,
            InitCallback onJioResponseCallBack
    ) {
        Communicator.getInstance(context).init(context, appKey, appSecret, onJioResponseCallBack);
    }

    /**
     * Logout goes through NetworkRepostiry's instance rather than Communicator.
     */
    public final void logout(Context context, OnJioResponseHandler callResponseInterface) {
        NetworkRepostiry.getInstance().logout(context, callResponseInterface);
    }

    public final void getVerifyOtp(Context context, String phNumber, String otp, OnJioResponseHandler responseHandler) {
        Communicator.getInstance(context).verifyOtp(context, phNumber, otp, responseHandler);
    }

    /**
     * ccCode is the country code that goes with alternateNo; the result arrives on
     * responseHandler.
     */
    public final void getSendOTP(Context context, String alternateNo, String ccCode, OnJioResponseHandler responseHandler) {
        Communicator.getInstance(context).callSendOTP(context, alternateNo, ccCode, responseHandler);
    }

    public final void sendOTPUsingMobileNo(Context context, String mob, OnJioResponseHandler response) {
        Communicator.getInstance(context).callSendOTPUsingMobileNo(context, mob, response);
    }

    public final void getSSOToken(Context context, OnJioResponseHandler responseHandler) {
        Communicator.getInstance(context).getSSOToken(context, responseHandler);
    }

    /**
     * Asks Communicator for a refresh token and reports it through responseHandler.
     */
    public final void getRefreshToken(Context context, OnJioResponseHandler responseHandler) {
        Communicator.getInstance(context).getRefreshToken(context, responseHandler);
    }
}
