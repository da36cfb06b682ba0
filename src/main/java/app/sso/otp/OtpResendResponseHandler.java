/*
 * Handles the reply to an OTP resend request. On success it hides the progress dialog, clears the
 * inline error, shows a toast and starts a new 30-second resend countdown in the activity. On
 * failure it shows the error inline and works out from the error details how many minutes the user
 * is blocked. If the activity holds no dialog yet, it also opens a non-cancelable error dialog
 * with that message.
 */
package app.sso.otp;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavik.sso.activity.SSOOtpVerifyActivity;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorEntity;
import com.galsavik.surveillance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OtpResendResponseHandler implements OnJioResponseHandler {
    public final SSOOtpVerifyActivity activity;

    public OtpResendResponseHandler(SSOOtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestCompleted(String response, String requestId) {
        SSOOtpVerifyActivity.dismissProgressDialog(activity);
        activity.otpInputLayout.setErrorEnabled(false);
        activity.otpInputLayout.setError(null);
        Toast.makeText(activity, "OTP Send Sucessfully", Toast.LENGTH_SHORT).show();
        // Assigning the field keeps the activity's reference on the newest timer, which counts 30
        // seconds in one-second ticks.
        activity.resendCountdownTimer = new OtpResendCountdownTimer(activity, 30000, 1000);
        activity.resendCountdownTimer.start();
    }

    @Override
    public void onRequestFailed(ErrorEntity error) {

        SSOOtpVerifyActivity.dismissProgressDialog(activity);
        // A null error or a null message leaves nothing done beyond dismissing the progress
        // dialog.
        if (error != null) {
            if (error.getMessage() != null) {
                activity.otpInputLayout.setErrorEnabled(true);

                activity.otpInputLayout.setError(error.getMessage());

                // Stays 0 when there are no details, the sixth word is missing or either time
                // fails to parse, which falls back to the plain error message.
                int blockedMinutes = 0;
                if (error.getDetails() != null && error.getDetails().getMessage().size() > 0) {
                    // the sixth word of the first detail message is a time of day; take its distance to now in minutes
                    String[] words = error.getDetails().getMessage().get(0).split(" ");
                    // Both times are parsed with the same HH:mm:ss pattern, so they land on the
                    // same base day and their difference is only the time-of-day gap.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    String now = format.format(Calendar.getInstance().getTime());
                    Date currentTime = null;
                    Date blockedTime = null;
                    try {
                        if (words.length > 5) blockedTime = format.parse(words[5]);
                        currentTime = format.parse(now);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (blockedTime != null && currentTime != null) {
                        // The absolute gap in whole minutes is used. For example,
                        // 12:00:00 against 13:15:30 is 75 minutes, which shows as 75.
                        blockedMinutes = (int) (Math.abs(blockedTime.getTime() - currentTime.getTime()) / 60000);
                    }
                }

                String message;
                // A count of 1 picks the singular string resource and any larger count the plural
                // one, each filled with the count as text.
                if (blockedMinutes > 0) {
                    message = blockedMinutes == 1
                            ? activity.getString(R.string.msg_block_user_time, String.valueOf(blockedMinutes))
                            : activity.getString(R.string.msg_block_user_times, String.valueOf(blockedMinutes));
                } else {
                    message = error.getMessage();
                }

                String title = activity.getResources().getString(com.galsavik.jss.R.string.sso_error);
                // The dialog is built only once. While activity.dialog is set, later failures
                // update just the inline error.
                if (activity.dialog == null) {
                    activity.dialog = new Dialog(activity);
                    activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    activity.dialog.setCancelable(false);
                    activity.dialog.setContentView(com.galsavik.jss.R.layout.sso_dialog_wifisetting);
                    // A transparent window background lets the layout's own shape show instead of
                    // the default dialog frame.
                    activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((TextView) activity.dialog.findViewById(com.galsavik.jss.R.id.dialog_tittle)).setText(title);
                    ((TextView) activity.dialog.findViewById(com.galsavik.jss.R.id.dialog_desc)).setText(message);
                    // Because setCancelable(false) stops back presses from closing the dialog,
                    // closing it is left to this button's listener.
                    activity.dialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissDialogListener(activity));
                    activity.dialog.show();
                }
            }
        }
    }
}
