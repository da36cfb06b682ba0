/*
 * On click with a connection, reads the trimmed OTP into the activity and verifies it only if the
 * activity's validation passes. The keyboard is hidden whether or not validation passes. Without a
 * connection the click shows a toast and touches nothing else.
 */
package app.sso.otp;

import android.view.View;
import android.widget.Toast;

import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpVerifyActivity;
import com.galsavik.sso.util.NetworkUtils;

public class OtpVerifyClickListener implements View.OnClickListener {
    public final SSOOtpVerifyActivity activity;

    public OtpVerifyClickListener(SSOOtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isDeviceConnectedToWiFiOrMobileData(activity)) {
            activity.otpValue = activity.otpField.getText().toString().trim();
            if(activity.validateOtp()) {
                SSOOtpVerifyActivity.verifyOtp(activity);
            }
            SSOOtpVerifyActivity.hideKeyboard(activity);
        } else {
            Toast.makeText(activity, activity.getString(R.string.sso_internet_connection_required_for_this_action), Toast.LENGTH_SHORT).show();
        }
    }
}
