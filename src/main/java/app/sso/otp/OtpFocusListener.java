/*
 * When the mobile field gains focus, it gets a medium font and the soft keyboard is toggled from
 * its window. When it loses focus, its error is cleared and the keyboard is hidden.
 */
package app.sso.otp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galsavik.sso.activity.SSOOtpSendActivity;

public class OtpFocusListener implements View.OnFocusChangeListener {
    public final SSOOtpSendActivity activity;

    public OtpFocusListener(SSOOtpSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The font file is read from the app's assets on every focus gain.
            Typeface tf_RobotoBold = Typeface.createFromAsset(activity.getAssets(), "fonts/JioType-Medium.ttf");
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInputFromWindow flips the keyboard's state, so it shows the keyboard when
            // hidden but hides it if it is already showing.
            imm.toggleSoftInputFromWindow(activity.mobileNumberField.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            activity.mobileInputLayout.setTypeface(tf_RobotoBold);
            activity.mobileNumberField.setTypeface(tf_RobotoBold);

        } else {

            activity.mobileInputLayout.setError(null);

            Typeface tf_RobotoBoldItalic = Typeface.createFromAsset(activity.getAssets(), "fonts/JioType-MediumItalic.ttf");

            activity.hideKeyboard();
        }
    }
}
