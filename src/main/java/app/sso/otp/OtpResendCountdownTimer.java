/*
 * Counts down until the OTP may be resent. Each tick writes the remaining seconds into the
 * activity's resend text, and the finish restores its plain text and colour.
 */
package app.sso.otp;

import android.os.CountDownTimer;

import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpVerifyActivity;

public class OtpResendCountdownTimer extends CountDownTimer {
    public final SSOOtpVerifyActivity activity;

    public OtpResendCountdownTimer(SSOOtpVerifyActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long timer = millisUntilFinished / 1000;
        activity.resendOtpText.setEnabled(true);
        // Values under 10 get a leading zero, so 7 seconds shows as 00:07 and 25 as 00:25, while
        // the minutes part always stays 00.
        if (timer < 10) {
            activity.resendOtpText.setText(activity.getString(R.string.sso_resend_otp) + " in 00:0" + timer);
        } else {
            activity.resendOtpText.setText(activity.getString(R.string.sso_resend_otp) + " in 00:" + timer);
        }
        activity.resendOtpText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.sso_grey));
        // Disabling at the end of each tick keeps the text untappable until onFinish enables it.
        activity.resendOtpText.setEnabled(false);
    }

    @Override
    public void onFinish() {
        activity.resendOtpText.setEnabled(true);
        activity.resendOtpText.setText(activity.getString(R.string.sso_resend_otp));
        activity.resendOtpText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.sso_resenColor));
    }
}
