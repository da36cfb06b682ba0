/*
 * Callback delivering an int year and a long millis value together.
 */
package com.galsavik.jss.interfaces;

public interface OnDateSelectedLisitner {
    void onDateSelected(int year, long millis);
}
