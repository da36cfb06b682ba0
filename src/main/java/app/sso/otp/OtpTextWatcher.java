/*
 * Enables the verify button only while the trimmed OTP field holds exactly six characters that are
 * all digits or spaces. If six characters include anything else, it shows an error naming those
 * characters and leaves the button unchanged. Empty text or any other length disables the button.
 */
package app.sso.otp;

import android.text.Editable;
import android.text.TextWatcher;

import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpVerifyActivity;
import com.galsavik.sso.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtpTextWatcher implements TextWatcher {
    public final SSOOtpVerifyActivity activity;

    public OtpTextWatcher(SSOOtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.otpField != null && !StringUtils.isEmpty(activity.otpField.getText().toString())) {

            activity.otpValue = activity.otpField.getText().toString().trim();
            // Length is measured after trimming, so "123456 " counts as six. Inner spaces are
            // allowed by the pattern, so "12 456" also passes.
            if (!StringUtils.isEmpty(activity.otpValue) && activity.otpValue.length() == 6) {
                String pattern = "^[0-9 ]*$";

                Pattern r = Pattern.compile(pattern);
                Matcher matcher = r.matcher(activity.otpValue);
                if(StringUtils.isEmpty(activity.otpValue)
                        || !matcher.find()) {
                    // The error string is filled with only the non-digit characters; for example,
                    // "12a4b6" yields "ab".
                    activity.otpInputLayout.setError( String.format(activity.getString(R.string.sso_non_digit_otp_number), getStringNonDigits(activity.otpValue)));
                } else {
                    activity.otpInputLayout.setError(null);
                    activity.setClickableForSendOTPButton(true);
                }
            } else {
                activity.setClickableForSendOTPButton(false);
            }
        } else if (activity.otpField != null) {
            activity.setClickableForSendOTPButton(false);
        }
    }

    /**
     * Collects, in order, every character outside 0-9. Returns null when StringUtils reports the
     * text empty.
     */
    private String getStringNonDigits(String otp) {
        String string = null;
        if (!StringUtils.isEmpty(otp)) {
            StringBuffer textBuffer = new StringBuffer();
            for (int i = 0; i < otp.length(); i++) {
                Character c = otp.charAt(i);
                if (c < '0' || c > '9'){
                    textBuffer.append(c);
                }
            }
            string = textBuffer.toString();
        }
        return string;
    }

}
