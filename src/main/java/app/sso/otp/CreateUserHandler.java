package app.sso.otp;

import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpSendActivity;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorEntity;

/**
 * Handles the reply to a create-user request from the OTP send screen. On success it shows the
 * in-progress dialog and has the activity request an OTP with a fixed identifier. On failure it
 * dismisses the dialog and, when the error carries a message, shows that message on the mobile
 * number field.
 */
public class CreateUserHandler implements OnJioResponseHandler {
    public final SSOOtpSendActivity activity;

    public CreateUserHandler(SSOOtpSendActivity activity) {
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
        if (errorEntity.getMessage() != null) {
            activity.mobileInputLayout.setErrorEnabled(true);
            activity.mobileInputLayout.setError(errorEntity.getMessage());
        }

    }
}
