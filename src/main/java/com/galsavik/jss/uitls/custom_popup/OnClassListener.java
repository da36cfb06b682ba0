/*
 * Callback that carries a single string value to its implementer.
 */
package com.galsavik.jss.uitls.custom_popup;

public interface OnClassListener {
    void onClassCalled(String value);
}
