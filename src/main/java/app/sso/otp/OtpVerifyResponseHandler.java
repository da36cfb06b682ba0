/*
 * Handles the reply to an OTP verify request: success closes the activity with RESULT_OK, and
 * failure shows the message inline and clears the entered code.
 */
package app.sso.otp;

import android.app.Activity;

import com.galsavik.sso.activity.SSOOtpVerifyActivity;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorEntity;

public class OtpVerifyResponseHandler implements OnJioResponseHandler {
    public final SSOOtpVerifyActivity activity;

    public OtpVerifyResponseHandler(SSOOtpVerifyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRequestCompleted(String response, String requestId) {
        SSOOtpVerifyActivity.dismissProgressDialog(activity);
        SSOOtpVerifyActivity.hideKeyboard(activity);
        // Setting the result before finish lets the calling activity receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onRequestFailed(ErrorEntity error) {
        SSOOtpVerifyActivity.dismissProgressDialog(activity);
        if (error.getMessage() != null) {
            activity.otpInputLayout.setErrorEnabled(true);
            activity.otpInputLayout.setError(error.getMessage());
            // Emptying the field makes the user type the code afresh.
            activity.otpField.setText("");
        }
    }
}
