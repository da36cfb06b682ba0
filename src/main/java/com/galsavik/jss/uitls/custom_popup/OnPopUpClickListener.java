/*
 * Receives the text of the option picked in JSSPopup, after the popup has been dismissed.
 */
package com.galsavik.jss.uitls.custom_popup;

public interface OnPopUpClickListener {
    void onPopClick(String item);
}
