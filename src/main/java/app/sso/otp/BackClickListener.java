package app.sso.otp;

import android.view.View;

import com.galsavik.sso.activity.SSOOtpVerifyActivity;

/**
 * Makes a click act like the back button on the OTP verify screen by calling the activity's
 * onBackPressed.
 */
public class BackClickListener implements View.OnClickListener {
    public final SSOOtpVerifyActivity activity;

    public BackClickListener(SSOOtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
