/*
 * Clears focus from the mobile field when a touch starts outside its on-screen bounds while the
 * field is focused.
 */
package app.sso.otp;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.galsavik.sso.activity.SSOOtpSendActivity;

public class OutsideTouchListener implements View.OnTouchListener {
    public final SSOOtpSendActivity activity;

    public OutsideTouchListener(SSOOtpSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.mobileNumberField.isFocused()) {
                Rect outRect = new Rect();
                activity.mobileNumberField.getGlobalVisibleRect(outRect);

                // Raw coordinates are screen-based, which matches the rectangle from
                // getGlobalVisibleRect.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    activity.mobileNumberField.clearFocus();
                    activity.mobileInputLayout.clearFocus();
                }
            }
        }
        // Returning false lets the touch continue to normal handling.
        return false;
    }
}
