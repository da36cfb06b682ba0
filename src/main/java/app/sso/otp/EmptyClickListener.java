package app.sso.otp;

import android.view.View;

import com.galsavik.sso.activity.SSOOtpSendActivity;

/**
 * Click listener that does nothing; the activity passed to the constructor is not kept.
 */
public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(SSOOtpSendActivity sso_activity) {

    }

    @Override
    public void onClick(View view) {

    }
}
