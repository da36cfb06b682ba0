package app.sso.otp;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galsavik.sso.activity.SSOOtpSendActivity;

import java.util.Objects;

/**
 * Opens the login activity for a result with request code 23, looking up its class by name at run
 * time. If that class is absent, the stack trace is printed and no screen opens.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final SSOOtpSendActivity activity;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity_ = activity;
        Objects.requireNonNull(activity_);
        try {
            activity_.startActivityForResult(new Intent(activity_, Class.forName("com.galsavik.smartliving.login.activity.LoginActivity")), 23);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public LoginClickListener(SSOOtpSendActivity activity) {
        this.activity = activity;
    }
}
