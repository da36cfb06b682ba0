/*
 * Callback that hands its implementer one boolean flag through sendData.
 */
package com.galsavik.jss.interfaces;

public interface OnAutoSelection {
    void sendData(boolean autoSelected);
}
