/*
 * Takes an OTP for the mobile number passed in the "mobileNumber" extra, verifies it, and lets the
 * user request a new code. onCreate binds views, starts a resend countdown, disables the verify
 * button, and hands focus, text, key, click and back events to listener classes that receive this
 * activity. The resend text debounces taps at 1 s, checks the network, shows a progress dialog and
 * calls callSendOTPUsingMobileNo. verifyOtp shows the same dialog and sends otpValue with the
 * number to getVerifyOtp, and response handlers get the activity with its public fields and static
 * helpers.
 */
package com.galsavik.sso.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.galsavik.jss.R;
import com.galsavik.sso.authentication.AuthenticationManager;
import com.galsavik.sso.util.NetworkUtils;
import com.galsavik.sso.util.StringUtils;

import app.sso.otp.BackClickListener;
import app.sso.otp.OtpVerifyKeyListener;
import app.sso.otp.OtpTextWatcher;
import app.sso.otp.OtpVerifyClickListener;
import app.sso.otp.OtpFocusChangeListener;
import app.sso.otp.OtpResendCountdownTimer;
import app.sso.otp.OtpResendResponseHandler;
import app.sso.otp.OtpVerifyResponseHandler;

public class SSOOtpVerifyActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public Button verifyButton=null;
    public EditText otpField=null;
    public TextInputLayout otpInputLayout=null;
    /**
     * verifyOtp reads it as it stands and nothing in this class assigns it, so callers must set it
     * before verifyOtp runs.
     */
    public String otpValue=null;
    public TextView mobileNumberLabel =null,mobileNumberText;
    public String mobileNumber =null;
    public TextView resendOtpText = null;
    public ProgressDialog progressDialog = null;
    public Dialog dialog = null;
    /**
     * Elapsed-realtime milliseconds of the last accepted resend tap, used for the 1 s debounce.
     */
    public long lastResendClickTime = 0;
    /**
     * Created and started in onCreate; onDestroy cancels it and sets it to null.
     */
    public OtpResendCountdownTimer resendCountdownTimer = null;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_activity_otp);

        toolbar = findViewById(com.galsavik.surveillance.R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(com.galsavik.surveillance.R.id.toolbar_title);
        verifyButton=findViewById(com.galsavik.surveillance.R.id.btn_verify_otp);
        otpField=findViewById(com.galsavik.surveillance.R.id.enter_otp_number);
        otpInputLayout=findViewById(com.galsavik.surveillance.R.id.til_otp_number);
        mobileNumberLabel=findViewById(R.id.txt_mobile_number);
        mobileNumberText=findViewById(com.galsavik.surveillance.R.id.txtMobile);
        resendOtpText=findViewById(com.galsavik.surveillance.R.id.resend_otp);
        if (toolbar == null) {
            finish();
            return;
        }
        // A missing core view ends the screen before any text or listener is set.
        if (toolbarTitle==null||verifyButton==null||otpField==null||otpInputLayout==null) {
            finish();
            return;
        }
        resendOtpText.setEnabled(true);
        resendOtpText.setTextColor(getResources().getColor(R.color.sso_resenColor));

        // Built with a 30000 ms span and a 1000 ms step, i.e. 30 steps, and started as soon as the
        // screen is created.
        resendCountdownTimer = new OtpResendCountdownTimer(this, 30000L, 1000L);
        resendCountdownTimer.start();

        if (getIntent() != null && getIntent().hasExtra("mobileNumber")) {
            mobileNumber = getIntent().getStringExtra("mobileNumber");
            // the identifier extra is read but not used
            getIntent().getStringExtra("identifier");
        }


        toolbarTitle.setText(getString(R.string.sso_otp_text));
        toolbar.setNavigationIcon(R.drawable.back_arrow_sso);
        mobileNumberLabel.setText(getString(R.string.sso_otp_mobile_number));
        // The number follows the sso_to text, formatted by StringUtils.addChar with a space at 5.
        mobileNumberText.setText(getString(R.string.sso_to).concat(StringUtils.addChar(mobileNumber, " ", 5)));
        // Places the cursor at the end of the OTP field.
        Selection.setSelection(otpField.getText(), otpField.getText().length());

        otpField.setOnFocusChangeListener(new OtpFocusChangeListener(this));
        verifyButton.setOnClickListener(new OtpVerifyClickListener(this));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        otpField.addTextChangedListener(new OtpTextWatcher(this));
        // The verify button starts disabled, with the disabled drawable and grey text.
        setClickableForSendOTPButton(false);
        otpField.setOnKeyListener(new OtpVerifyKeyListener(this));

        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Drops resend taps within 1000 ms of the last accepted one: taps at 5000 ms and
                // 5600 ms give 600 < 1000, so the second is ignored.
                if (SystemClock.elapsedRealtime() - lastResendClickTime < 1000) {
                    return;
                }
                lastResendClickTime = SystemClock.elapsedRealtime();
                if (NetworkUtils.isDeviceConnectedToWiFiOrMobileData(SSOOtpVerifyActivity.this)) {
                    if (NetworkUtils.isDeviceConnectedToWiFiOrMobileData(SSOOtpVerifyActivity.this)) {

                        // The dialog is up before the request starts; dismissProgressDialog is the
                        // helper that closes it.
                        showProgressDialog(getString(R.string.sso_please_wait));

                        AuthenticationManager.getInstance(SSOOtpVerifyActivity.this).callSendOTPUsingMobileNo(SSOOtpVerifyActivity.this, mobileNumber, new OtpResendResponseHandler(SSOOtpVerifyActivity.this));
                    } else {

                        Toast.makeText(SSOOtpVerifyActivity.this, getString(R.string.sso_internet_connection_required_for_this_action), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(SSOOtpVerifyActivity.this, getString(R.string.sso_internet_connection_required_for_this_action), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }
    /**
     * Static so listener classes can trigger verification; shows the wait dialog, then sends
     * otpValue and mobileNumber to getVerifyOtp with an OtpVerifyResponseHandler bound to the
     * activity.
     */
    public static void verifyOtp(SSOOtpVerifyActivity verifyActivity) {
        verifyActivity.showProgressDialog(verifyActivity.getString(R.string.sso_please_wait));
        AuthenticationManager.getInstance(verifyActivity).getVerifyOtp(verifyActivity,verifyActivity.otpValue,verifyActivity.mobileNumber, new OtpVerifyResponseHandler(verifyActivity));
    }

    /**
     * Uses otpField's window token, so it works only after onCreate has bound that field.
     */
    public static void hideKeyboard(SSOOtpVerifyActivity verifyActivity)
    {
        InputMethodManager imm = (InputMethodManager) verifyActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(verifyActivity.otpField.getWindowToken(), defaultFlag);
    }
    /**
     * Besides clickable, selected and enabled, swaps the background drawable and text colour so
     * the two states look different.
     */
    public final void setClickableForSendOTPButton(boolean isClickable) {
        if (null != verifyButton) {
            verifyButton.setClickable(isClickable);

            if (isClickable) {

                verifyButton.setSelected(true);
                verifyButton.setEnabled(true);
                verifyButton.setBackgroundResource(R.drawable.sso_rounded_btn);
                verifyButton.setTextColor(getResources().getColor(R.color.sso_white));
            } else {

                verifyButton.setSelected(false);
                verifyButton.setEnabled(false);
                verifyButton.setBackgroundResource(R.drawable.sso_rounded_disable_btn);
                verifyButton.setTextColor(getResources().getColor(R.color.sso_grey));
            }
        }
    }
    /**
     * Only length is checked: empty text gives the empty-OTP error, and fewer than six characters
     * after trimming gives the limit error. For example, "12345" fails and "123456" passes, while
     * longer or non-digit text is not rejected here.
     */
    public boolean validateOtp() {

        if (null != otpField && StringUtils.isEmpty(otpField.getText().toString())) {
            otpInputLayout.setError(getString(R.string.sso_empty_otp_number));
            return false;
        }else if (otpField.getText().toString().trim().length() < 6) {
            otpInputLayout.setError(getString(R.string.sso_enter_otp_number_limit));

            return false;
        }else {
            return true;
        }

    }
    /**
     * Flags value for hideSoftInputFromWindow; zero means no extra flags.
     */
    private static final int defaultFlag = 0;
    /**
     * Builds and shows a non-cancelable dialog only when none is held, so repeated calls while one
     * is open keep the first message; dismissProgressDialog resets the field so the next call
     * builds a new one.
     */
    public final void showProgressDialog(String progressMsg) {

        if (StringUtils.isEmpty(progressMsg)) {
            throw new IllegalArgumentException(String.format("Progress Dialog Message is NULL or Empty"));
        }

        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(progressMsg);
            progressDialog.setCancelable(false);
            progressDialog.setIcon(R.drawable.otp_sso);
            progressDialog.show();
        }
    }
    /**
     * Cancels only a showing dialog, then clears the reference; does nothing when none is showing.
     */
    public static void dismissProgressDialog(SSOOtpVerifyActivity verifyActivity) {
        if (null != verifyActivity.progressDialog && verifyActivity.progressDialog.isShowing()) {
            verifyActivity.progressDialog.cancel();
            verifyActivity.progressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes without setting a result.
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so it stops once the activity is destroyed, then closes any open
        // dialog.
        if (resendCountdownTimer != null) {
            resendCountdownTimer.cancel();
            resendCountdownTimer = null;
        }
        dismissProgressDialog(this);
        super.onDestroy();

    }
}
