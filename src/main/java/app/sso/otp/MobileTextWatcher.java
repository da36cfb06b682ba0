/*
 * Keeps the mobile number field in the form of two five-digit groups separated by a space, and
 * updates the send-OTP button from it. After each edit the text is checked against that form. If
 * it fails, the digits are pulled out, the first ten are kept, and the text is rewritten with a
 * space after the fifth. The watcher then clears the field's error. When ten digits are present,
 * it stores the number without spaces and enables the button only if the activity's digit check
 * reports no error and the terms box is checked.
 */
package app.sso.otp;

import android.text.Editable;
import android.text.TextWatcher;

import com.galsavik.jss.R;
import com.galsavik.sso.activity.SSOOtpSendActivity;
import com.galsavik.sso.util.StringUtils;

public class MobileTextWatcher implements TextWatcher {
    public final SSOOtpSendActivity activity;

    public MobileTextWatcher(SSOOtpSendActivity activity) {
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
        boolean validFormat = true;

        if(editable.length() > 11) {
            validFormat = false;
        }
        // expected format: five digits, a space, then five more digits
        for (int i = 0; i < editable.length(); i++) {
            // For "12345 67890", index 5 must be a space and every other index a digit. Index 11
            // would also need a space, but text that long has already failed the length check.
            if(i > 0 && ((i + 1) % 6) == 0) {
                validFormat = (' ' == editable.charAt(i)) && validFormat;
            }
            else {
                validFormat = Character.isDigit(editable.charAt(i)) && validFormat;
            }
        }
        if(!validFormat) {
            int orig_lenth = editable.length();
            // Only the first ten digits survive; for example, "123a456" is rebuilt as "12345 6".
            char[] contact = new char[10];
            int contact_point = 0;
            for (int i = 0; i < editable.length() && contact_point < 10; ++i) {
                char c = editable.toString().charAt(i);
                if(Character.isDigit(c)) {
                    contact[contact_point] = c;
                    ++contact_point;
                }
            }
            StringBuilder num = new StringBuilder();
            for(int i=0;i<10;i++) {
                if(contact[i] == 0)
                {
                    continue;
                }
                else if(contact[i] != 0)
                    num.append(contact[i]);
                // A space is added only after index 4, because i+1 is 5 there, while index 9 is
                // excluded by i<9. So 1234567890 becomes "12345 67890". Unfilled slots hold '\0'
                // and are skipped by the continue above.
                if (i > 0 && i < 9 && ((i + 1) % 5) == 0)
                {
                    num.append(' ');
                }
            }
            // Replacing the text calls this watcher again. The rewritten text passes the format
            // check, so the second pass skips this block.
            editable.replace(0, orig_lenth, num.toString());
        }
        activity.mobileInputLayout.setError(null);
        activity.mobileInputLayout.setErrorEnabled(false);
        if(activity.mobileNumberField != null && !StringUtils.isEmpty(activity.mobileNumberField.getText().toString())){
            activity.mobileNumber = activity.mobileNumberField.getText().toString().trim();
            // Exactly ten digits, once spaces are removed, lead to the checks below; any other
            // count disables the button.
            if(activity.mobileNumber.trim().replaceAll(" ", "").length() == 10)
            {
                boolean errorPresent = activity.isMobileNumberHasDigitsOnly(activity.mobileNumber);
                if(errorPresent){
                    activity.setClickableForSendOTPButton (false);
                    activity.mobileInputLayout.setError(activity.getString(R.string.sso_please_enter_valid_number));
                }
                else {
                    activity.mobileNumber = activity.mobileNumber.replaceAll(" ", "");
                    if (activity.termsCheckBox.isChecked()) {
                        activity.setClickableForSendOTPButton (true);
                    } else {
                        activity.setClickableForSendOTPButton (false);
                    }
                }
            }
            else {
                activity.setClickableForSendOTPButton (false);
            }


        }

    }

}
