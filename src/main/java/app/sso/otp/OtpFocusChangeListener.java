/*
 * Reacts to focus changes on the OTP entry of SSOOtpVerifyActivity. Gaining focus brings up the
 * soft keyboard and sets a medium font, and losing focus clears the inline error and hides the
 * keyboard.
 */
package app.sso.otp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galsavik.sso.activity.SSOOtpVerifyActivity;

public class OtpFocusChangeListener implements View.OnFocusChangeListener {
    public final SSOOtpVerifyActivity activity;

    public OtpFocusChangeListener(SSOOtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            Typeface myFontBold = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/JioType-Medium.ttf");
            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Toggles the soft keyboard for the window holding otpField, forcing it to show if it
            // is hidden.
            keyboard.toggleSoftInputFromWindow(
                    activity.otpField.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
            // The same bold face goes on both the layout and the field, so the label and the typed
            // code match.
            activity.otpInputLayout.setTypeface(myFontBold);
            activity.otpField.setTypeface(myFontBold);
        } else {
            // Clearing the error on blur removes any message left by an earlier failed verify or
            // resend.
            activity.otpInputLayout.setError(null);
            Typeface myFontItalic = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/JioType-MediumItalic.ttf");
            SSOOtpVerifyActivity.hideKeyboard(activity);
        }
    }
}
