package app.sso.otp;

import android.view.View;

import com.galsavik.sso.activity.SSOOtpSendActivity;

/**
 * On each click of the terms checkbox, sets the send-OTP button from the activity's mobile
 * validation and records whether the box is now checked.
 */
public class TermsCheckListener implements View.OnClickListener {
    public final SSOOtpSendActivity activity;

    public TermsCheckListener(SSOOtpSendActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.setClickableForSendOTPButton (activity.isValidationMobile());
       activity.termsAccepted = activity.termsCheckBox.isChecked();
    }
}
