/*
 * Collects a mobile number and terms acceptance, then starts an OTP request. onCreate binds the
 * views, prefills the number from the "mobileNumber" extra when present, and hands text, key,
 * focus, touch and click events to listener classes that receive this activity. A send tap must
 * pass a 2 s debounce, isValidationMobile and a network check. It then shows a progress dialog and
 * calls Communicator.userVerify, whose success leads to requestOtp with "+91" and whose failure
 * leads to authManager.getcheckUser. The progressDialog, mobileNumber and authManager fields are
 * public and the static helpers take the activity, so outside callbacks share its state.
 */
package com.galsavik.sso.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.galsavik.sso.authentication.AuthenticationManager;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorEntity;
import com.galsavik.sso.repositry.Communicator;
import com.galsavik.sso.util.NetworkUtils;
import com.galsavik.sso.util.StringUtils;
import com.galsavik.surveillance.R;

import app.sso.otp.LoginClickListener;
import app.sso.otp.OtpSendResponseHandler;
import app.sso.otp.TermsCheckListener;
import app.sso.otp.OtpFocusListener;
import app.sso.otp.OtpSendKeyListener;
import app.sso.otp.OutsideTouchListener;
import app.sso.otp.EmptyClickListener;
import app.sso.otp.MobileTextWatcher;
import app.sso.otp.UserCheckHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the send button and the terms row only; every other view
 * event goes to separate listener objects built with this activity.
 */
public class SSOOtpSendActivity extends AppCompatActivity implements View.OnClickListener {

    // Controls
    public Button sendOtpButton;
    public Toolbar toolbar;
    public EditText mobileNumberField;
    public TextInputLayout mobileInputLayout;
    public TextView toolbarTitle;
    public String mobileNumber;
    public TextView enterpriseLoginText;
    public CheckBox termsCheckBox;
    public RelativeLayout touchInterceptorLayout;
    /**
     * Holds the dialog from the latest showProgressDialog call; dismissProgressDialog cancels it
     * and sets it back to null.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Starts false, so the checkbox is unchecked after every onCreate and isValidationMobile
     * rejects sends until the user ticks it.
     */
    public boolean termsAccepted = false;
    /**
     * Passed as the flags argument of hideSoftInputFromWindow; zero asks for no extra hide
     * behaviour.
     */
    public static final int defaultFlag = 0;
    public LinearLayout termsLayout;
    /**
     * Elapsed-realtime milliseconds of the last accepted onClick; starts at 0.
     */
    public long lastClickTime;
    /**
     * Assigned in onCreate; requestOtp and the failure path of userVerify read it, so it must be
     * set before any send tap.
     */
    public AuthenticationManager authManager;
    /**
     * Set in onActivityResult when result code 23 arrives; it makes onBackPressed report 23 to the
     * caller instead of just finishing.
     */
    public boolean returnedFromTerms = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.galsavik.jss.R.layout.sso_activity_login);

        toolbar = findViewById(R.id.toolbar);
        // The title view is looked up inside the toolbar, so a layout without a toolbar ends the
        // screen here.
        if (toolbar == null) {
            finish();
            return;
        }
        //Access Controls
        termsLayout = findViewById(com.galsavik.jss.R.id.ll_terms_condition_1);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        sendOtpButton = findViewById(R.id.btn_send_otp);
        mobileNumberField = findViewById(R.id.enter_mobile_number);
        mobileInputLayout = findViewById(R.id.til_mobile_number);
        touchInterceptorLayout = findViewById(com.galsavik.jss.R.id.rl_touch_interceptor_layout);
        hideKeyboard();
        // Any missing core view ends the activity before listeners are wired, since every later
        // step dereferences these four.
        if (toolbarTitle == null || sendOtpButton == null || mobileNumberField == null || mobileInputLayout == null) {
            finish();
            return;
        }

        if (getIntent() != null) {
            if (getIntent().hasExtra("mobileNumber")) {
                String mobileNo = getIntent().getStringExtra("mobileNumber");
                // A prefilled number is shown with three leading spaces and addChar formatting;
                // isValidationMobile strips every space, so "   98765 43210" validates as
                // "9876543210". The raw extra, not the displayed text, goes into mobileNumber and
                // the button is enabled at once.
                mobileNumberField.setText("   " + StringUtils.addChar(mobileNo, " ", 5));
                setClickableForSendOTPButton(true);
                mobileNumber = getIntent().getStringExtra("mobileNumber");

            } else {
                setClickableForSendOTPButton(false);
            }
        }

        authManager = AuthenticationManager.getInstance(this);

        // Asks for the soft keyboard on the number field; SHOW_IMPLICIT lets the system decline
        // when the user has not explicitly asked for input.
        InputMethodManager imm = (InputMethodManager) getSystemService(SSOOtpSendActivity.this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mobileNumberField, InputMethodManager.SHOW_IMPLICIT);

        mobileNumberField.addTextChangedListener(new MobileTextWatcher(this));

        toolbarTitle.setText(getString(com.galsavik.jss.R.string.sso_login_text));


        // Places the cursor after any prefilled text so typing continues at the end.
        Selection.setSelection(mobileNumberField.getText(), mobileNumberField.getText().length());
        termsLayout.setOnClickListener(this);
        sendOtpButton.setOnClickListener(this);

        termsCheckBox = findViewById(R.id.rb_terms_condition);
        termsCheckBox.setChecked(termsAccepted);
        termsCheckBox.setOnClickListener(new TermsCheckListener(this));


        enterpriseLoginText = findViewById(R.id.txt_enterprise_login);
        enterpriseLoginText.setOnClickListener(new LoginClickListener(this));

        toolbar.setNavigationOnClickListener(new EmptyClickListener(this));

        touchInterceptorLayout.setOnTouchListener(new OutsideTouchListener(this));

        mobileNumberField.setOnKeyListener(new OtpSendKeyListener(this));

        mobileNumberField.setOnFocusChangeListener(new OtpFocusListener(this));
    }

    /**
     * Hides the keyboard using the number field's window token, so mobileNumberField must already
     * be bound.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(SSOOtpSendActivity.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileNumberField.getWindowToken(), defaultFlag);
    }

    /**
     * Rejects an empty message with IllegalArgumentException. Each call builds a new dialog that
     * back presses and outside touches cannot cancel, stores it in progressDialog and shows it.
     */
    public final void showProgressDialog(String progressMsg) {

        if (StringUtils.isEmpty(progressMsg)) {
            throw new IllegalArgumentException(String.format("Progress Dialog Message is NULL or Empty"));
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(progressMsg);
        progressDialog.setCancelable(false);
        progressDialog.setIcon(com.galsavik.jss.R.drawable.otp_sso);

        progressDialog.show();
    }

    /**
     * Toggles clickable, selected and enabled together; enabling also hides the keyboard. Does
     * nothing before sendOtpButton is bound.
     */
    public final void setClickableForSendOTPButton(boolean isClickable) {
        if (null != sendOtpButton) {
            sendOtpButton.setClickable(isClickable);

            if (isClickable) {

                sendOtpButton.setSelected(true);
                sendOtpButton.setEnabled(true);
                sendOtpButton.setEnabled(true);
                hideKeyboard();
            } else {

                sendOtpButton.setSelected(false);
                sendOtpButton.setEnabled(false);
                sendOtpButton.setEnabled(false);
            }
        }
    }

    /**
     * Accepts exactly ten digits whose first is 6 to 9, anchored at both ends: "9876543210"
     * passes, while "5876543210" and "98765432101" fail. Empty input returns false without
     * compiling the pattern.
     */
    public final boolean isMobileNumberHasDigitsOnly(String mobileNumber) {
        if (!StringUtils.isEmpty(mobileNumber)) {
            final Pattern contactNumberPattern = Pattern.compile("^[6-9]\\d{9}$");
            Matcher matcher = contactNumberPattern.matcher(mobileNumber);
            return matcher.find();
        }

        return false;
    }

    // validation method
    public boolean isValidationMobile() {
        // All spaces are removed before the checks, so "98765 43210" is tested as ten plain
        // digits; the stripped value stays in mobileNumber for the later requests.
        mobileNumber = mobileNumberField.getText().toString();
        mobileNumber = mobileNumber.replaceAll(" ", "");
        // Checks run in order: empty field, then number format, then terms. Each failure sets a
        // field error or shows a toast and returns false; the field error is cleared before the
        // terms check, so a valid number with unchecked terms shows only the toast.
        if (null != mobileNumberField && StringUtils.isEmpty(mobileNumberField.getText().toString())) {
            mobileInputLayout.setError(getString(com.galsavik.jss.R.string.sso_empty_mobile_number));
            return false;
        } else if (!isMobileNumberHasDigitsOnly(mobileNumber)) {
            mobileInputLayout.setError(getString(com.galsavik.jss.R.string.sso_please_enter_valid_number));
            return false;
        } else {
            mobileInputLayout.setError(null);
            mobileInputLayout.setErrorEnabled(false);
            if (!termsCheckBox.isChecked()) {
                Toast.makeText(this, "Please Select Terms and Condition", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps within 2000 ms of the last accepted one: a tap at 10000 ms followed by one
        // at 11500 ms gives 1500 < 2000, so the second is dropped. The time is recorded before
        // branching, so terms-row taps count too.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.btn_send_otp) {
            if (isValidationMobile()) {
                if (NetworkUtils.isDeviceConnectedToWiFiOrMobileData(SSOOtpSendActivity.this)) {

                    showProgressDialog(getString(com.galsavik.jss.R.string.sso_login_in_progress));

                    // Both callbacks close the dialog first; success then asks for an OTP with
                    // country code "+91", while failure passes the number to getcheckUser with a
                    // UserCheckHandler built on this activity.
                    Communicator.getInstance(SSOOtpSendActivity.this).userVerify(SSOOtpSendActivity.this, mobileNumber, new OnJioResponseHandler() {

                        @Override
                        public void onRequestCompleted(String successResult, String msg) {
                            dismissProgressDialog(SSOOtpSendActivity.this);
                            requestOtp(SSOOtpSendActivity.this, "+91");
                        }

                        @Override
                        public void onRequestFailed(ErrorEntity errorEntity) {
                            dismissProgressDialog(SSOOtpSendActivity.this);
                            authManager.getcheckUser(SSOOtpSendActivity.this, mobileNumber, new UserCheckHandler(SSOOtpSendActivity.this));
                        }
                    });

                } else {

                    Toast.makeText(SSOOtpSendActivity.this, getString(com.galsavik.jss.R.string.sso_internet_connection_required_for_this_action), Toast.LENGTH_SHORT).show();

                }
            }
        } else if (v.getId() == com.galsavik.jss.R.id.ll_terms_condition_1) {
            hideKeyboard();

            // Opened with startActivity, so this launch returns no result to onActivityResult.
            Intent callTermsIntent = new Intent(SSOOtpSendActivity.this, SSOTermsConditionActivity.class);
            startActivity(callTermsIntent);

        }
    }

    /**
     * Static so listener classes can call it with the activity; cancels and clears the dialog only
     * when it is showing, and does nothing otherwise.
     */
    public static void dismissProgressDialog(SSOOtpSendActivity sendActivity) {
        if (null != sendActivity.progressDialog && sendActivity.progressDialog.isShowing()) {
            sendActivity.progressDialog.cancel();
            sendActivity.progressDialog = null;
        }
    }

    /**
     * Sends the stored mobileNumber, so it must follow a passed validation or the prefill; the
     * response handler receives the same country code.
     */
    public static void requestOtp(SSOOtpSendActivity sendActivity, String countryCode) {
        sendActivity.authManager.getSendOTP(sendActivity, countryCode, sendActivity.mobileNumber, new OtpSendResponseHandler(sendActivity,countryCode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request code 2000 is passed up and this screen closes; result code 23 from
        // any request switches back handling so the same code is forwarded.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
        } else if (resultCode == 23) {
            returnedFromTerms = true;
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Without a code-23 return, back simply finishes, leaving the caller the default canceled
        // result.
        if (!returnedFromTerms) {
            finish();
        } else {
            setResult(23);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Closes any showing dialog before the activity's window goes away.
        dismissProgressDialog(this);
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
