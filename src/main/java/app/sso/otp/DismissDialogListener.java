package app.sso.otp;

import android.view.View;

import com.galsavik.sso.activity.SSOOtpVerifyActivity;

/**
 * Closes the verify activity's dialog on click and clears the reference. A second click, or a
 * click when no dialog is open, does nothing.
 */
public class DismissDialogListener implements View.OnClickListener {
    public final SSOOtpVerifyActivity activity;

    public DismissDialogListener(SSOOtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.dialog != null){
            activity.dialog.dismiss();
            activity.dialog = null;
        }

    }
}
