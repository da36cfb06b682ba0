package app.sso.otp;

import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpSendActivity;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorEntity;

/**
 * Handles the reply to a user check. On success it shows the in-progress dialog and requests an
 * OTP with a fixed identifier. On failure it dismisses the dialog and asks the auth manager to
 * create the user, with the reply going to a CreateUserHandler.
 */
public class UserCheckHandler implements OnJioResponseHandler {
    public final SSOOtpSendActivity activity;

    public UserCheckHandler(SSOOtpSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestCompleted(String requestId, String s) {
        SSOOtpSendActivity activity_;
        activity_ = activity;
        String message = activity_.getString(R.string.sso_login_in_progress);
        int i = SSOOtpSendActivity.defaultFlag;
        activity_.showProgressDialog(message);
        SSOOtpSendActivity activity__;
        activity__ = activity;
        SSOOtpSendActivity.requestOtp(activity__, "jiodevicesuser91");
    }

    @Override
    public void onRequestFailed(ErrorEntity errorEntity) {
        SSOOtpSendActivity.dismissProgressDialog(activity);

        activity.authManager.getcallCreateUser(activity, activity.mobileNumber, new CreateUserHandler(activity));

    }
}
