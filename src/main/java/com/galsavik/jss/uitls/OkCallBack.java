package com.galsavik.jss.uitls;

/**
 * Called when the user presses OK.
 */
public interface OkCallBack {
    void onOkClick();
}
