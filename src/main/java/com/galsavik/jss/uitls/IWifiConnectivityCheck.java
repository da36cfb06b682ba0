/*
 * One-method callback that delivers a single boolean result to its implementer.
 */
package com.galsavik.jss.uitls;

public interface IWifiConnectivityCheck {

    void isWifiConnected(boolean isWifiConnected);

}
