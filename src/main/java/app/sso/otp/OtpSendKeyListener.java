/*
 * Starts the OTP flow when Enter or the D-pad centre is pressed in the mobile field. With a
 * connection and a valid number, it shows progress and asks the server to verify the user. On
 * success it requests an OTP with "+91". On failure it falls back to a user check whose handler
 * may go on to create the user. Without a connection it hides the keyboard and shows a toast.
 */
package app.sso.otp;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpSendActivity;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorEntity;
import com.galsavik.sso.repositry.Communicator;
import com.galsavik.sso.util.NetworkUtils;

public class OtpSendKeyListener implements View.OnKeyListener {
    public final SSOOtpSendActivity activity;

    public OtpSendKeyListener(SSOOtpSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        // Only key-down of these two keys is consumed: returning true keeps the key from reaching
        // the view, while all other keys return false.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((i == KeyEvent.KEYCODE_DPAD_CENTER) || (i == KeyEvent.KEYCODE_ENTER))) {
            if (NetworkUtils.isDeviceConnectedToWiFiOrMobileData(activity)) {

                if (activity.isValidationMobile()) {
                    activity.showProgressDialog(activity.getString(R.string.sso_login_in_progress));
                    Communicator.getInstance(activity).userVerify(activity, activity.mobileNumber, new OnJioResponseHandler() {
                        @Override
                        public void onRequestCompleted(String requestId, String s) {
                            SSOOtpSendActivity.dismissProgressDialog(activity);
                            SSOOtpSendActivity.requestOtp(activity, "+91");
                        }

                        @Override
                        public void onRequestFailed(ErrorEntity errorEntity) {
                            SSOOtpSendActivity.dismissProgressDialog(activity);
                            activity.authManager.getcheckUser(activity, activity.mobileNumber, new UserCheckHandler(activity));
                        }
                    });
                    // The keyboard is hidden as soon as the request is sent, before any reply
                    // arrives.
                    activity.hideKeyboard();
                }
            } else {
                int defaultFlag = SSOOtpSendActivity.defaultFlag;
                activity.hideKeyboard();
                Toast.makeText(activity, activity.getString(R.string.sso_internet_connection_required_for_this_action), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else return false;
    }
}
