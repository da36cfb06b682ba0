/*
 * Mutable holder for one network entry: an SSID, a protection label and an integer signal value.
 * The constructor and both string setters reject null through Kotlin's parameter check, so ssid
 * and protection stay non-null. Signal takes any int, including negatives, because no range is
 * enforced.
 */
package com.galsavik.jss.model;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkItem {

    private String ssid;
    private String protection;
    private int signal;

    public NetworkItem(String ssid, String protection, int signal) {
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(protection, "protection");
        this.ssid = ssid;
        this.protection = protection;
        this.signal = signal;
    }

    public final String getProtection() {
        return protection;
    }

    public final int getSignal() {
        return signal;
    }

    public final String getSsid() {
        return ssid;
    }

    public final void setProtection(String protection) {
        Intrinsics.checkNotNullParameter(protection, "<set-?>");
        this.protection = protection;
    }

    public final void setSignal(int signal) {
        this.signal = signal;
    }

    public final void setSsid(String ssid) {
        Intrinsics.checkNotNullParameter(ssid, "<set-?>");
        this.ssid = ssid;
    }
}
