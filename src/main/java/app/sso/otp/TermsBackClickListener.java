/*
 * A click listener that sends any click on its view through
 * SSOTermsConditionActivity.onBackPressed, the same path the system back key takes.
 */
package app.sso.otp;

import android.view.View;

import com.galsavik.sso.activity.SSOTermsConditionActivity;

public class TermsBackClickListener implements View.OnClickListener{
    public final SSOTermsConditionActivity activity;

    public TermsBackClickListener(SSOTermsConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
