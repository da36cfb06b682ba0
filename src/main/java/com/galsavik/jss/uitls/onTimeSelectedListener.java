/*
 * Receives a picked time as an "HH:mm" string, plus the view id that was given to
 * TimePickerFragment.
 */
package com.galsavik.jss.uitls;

public interface onTimeSelectedListener {
    void onTimeSelected(int viewId, String value);
}
