/*
 * Submits the OTP when Enter or the D-pad centre is pressed on the verify screen. Validation runs
 * first, then the connection check. A non-empty field is verified and any error cleared; an empty
 * field shows an empty-OTP error. Either way the keyboard is hidden and focus cleared. When
 * offline, a toast is shown instead.
 */
package app.sso.otp;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpVerifyActivity;
import com.galsavik.sso.util.NetworkUtils;

public class OtpVerifyKeyListener implements View.OnKeyListener {
    public final SSOOtpVerifyActivity activity;

    public OtpVerifyKeyListener(SSOOtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int i, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((i == KeyEvent.KEYCODE_DPAD_CENTER) || (i == KeyEvent.KEYCODE_ENTER))) {
            // If validation fails nothing else happens here, but the key is still consumed.
            if (activity.validateOtp()) {
                if (NetworkUtils.isDeviceConnectedToWiFiOrMobileData(activity)) {
                    if (activity.otpField != null && !TextUtils.isEmpty(activity.otpField.getText().toString())) {
                        activity.otpValue = activity.otpField.getText().toString().trim();
                        SSOOtpVerifyActivity.verifyOtp(activity);
                        activity.otpInputLayout.setErrorEnabled(false);
                        activity.otpInputLayout.setError(null);
                    } else {
                        activity.otpInputLayout.setErrorEnabled(true);
                        activity.otpInputLayout.setError(activity.getString(R.string.sso_empty_otp_number));

                    }
                    SSOOtpVerifyActivity.hideKeyboard(activity);
                    // Focus is cleared only on the connected path.
                    activity.otpField.clearFocus();

                } else {
                    SSOOtpVerifyActivity.hideKeyboard(activity);
                    Toast.makeText(activity, activity.getString(R.string.sso_internet_connection_required_for_this_action), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        } else return false;
    }
}
