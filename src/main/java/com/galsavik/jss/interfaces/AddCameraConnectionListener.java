/*
 * Single-method callback; implementers handle closeAddCameraFinalFragment with one int argument.
 */
package com.galsavik.jss.interfaces;

public interface AddCameraConnectionListener {
    void closeAddCameraFinalFragment(int param);
}
