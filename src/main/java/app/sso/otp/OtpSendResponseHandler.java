package app.sso.otp;

import android.content.Intent;

import com.galsavik.sso.activity.SSOOtpSendActivity;
import com.galsavik.sso.activity.SSOOtpVerifyActivity;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorEntity;

/**
 * Handles the reply to an OTP send request. On success it dismisses progress and opens the verify
 * screen for a result with request code 2000. It passes the activity's current mobile number and
 * the identifier given at construction. On failure it shows the error message, if there is one, on
 * the mobile field.
 */
public class OtpSendResponseHandler implements OnJioResponseHandler {
    public final SSOOtpSendActivity activity;
    public final String identifier;

    public OtpSendResponseHandler(SSOOtpSendActivity activity, String identifier) {
        this.activity = activity;
        this.identifier = identifier;
    }

    @Override
    public void onRequestCompleted(String requestId, String s) {
        SSOOtpSendActivity.dismissProgressDialog(activity);
        Intent myIntent = new Intent(activity, SSOOtpVerifyActivity.class);
        myIntent.putExtra("mobileNumber", activity.mobileNumber);
        myIntent.putExtra("identifier", identifier);
        activity.startActivityForResult(myIntent, 2000);
    }

    @Override
    public void onRequestFailed(ErrorEntity errorEntity) {
        SSOOtpSendActivity.dismissProgressDialog(activity);
        if (errorEntity.getMessage()!= null){
            activity.mobileInputLayout.setErrorEnabled(true);
            activity.mobileInputLayout.setError(errorEntity.getMessage());
        }
    }
}
