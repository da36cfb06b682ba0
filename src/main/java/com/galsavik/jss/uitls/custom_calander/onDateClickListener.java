/*
 * Callback that delivers a clicked view together with a date value as a string.
 */
package com.galsavik.jss.uitls.custom_calander;

import android.view.View;

public interface onDateClickListener {
    void onDateClick(View view, String CurrentDate);
}
