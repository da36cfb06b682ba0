/*
 * Request body for checking an OTP, pairing the identifier and entered code with option flags and
 * a nested DeviceInfo. Every field is a String, including flag-like ones such as rememberUser and
 * upgradeAuth. Gson therefore writes them as JSON strings, for example setRememberUser("true")
 * produces "rememberUser":"true" with quotes. Unset fields are omitted under default null
 * handling.
 */
package com.galsavik.sso.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpVerify {
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("rememberUser")
    @Expose
    private String rememberUser;
    @SerializedName("returnSessionDetails")
    @Expose
    private String returnSessionDetails;
    @SerializedName("shallBecomeIdentifierIfNotTaken")
    @Expose
    private String shallBecomeIdentifierIfNotTaken;
    @SerializedName("upgradeAuth")
    @Expose
    private String upgradeAuth;
    /**
     * Shares the DeviceInfo type with CreateUser, so any change to DeviceInfo alters both request
     * bodies.
     */
    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getOtp() {
        return otp;
    }

    public String getRememberUser() {
        return rememberUser;
    }

    public String getReturnSessionDetails() {
        return returnSessionDetails;
    }

    public String getShallBecomeIdentifierIfNotTaken() {
        return shallBecomeIdentifierIfNotTaken;
    }

    public String getUpgradeAuth() {
        return upgradeAuth;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setRememberUser(String rememberUser) {
        this.rememberUser = rememberUser;
    }

    public void setReturnSessionDetails(String returnSessionDetails) {
        this.returnSessionDetails = returnSessionDetails;
    }

    public void setShallBecomeIdentifierIfNotTaken(String shallBecomeIdentifierIfNotTaken) {
        this.shallBecomeIdentifierIfNotTaken = shallBecomeIdentifierIfNotTaken;
    }

    public void setUpgradeAuth(String upgradeAuth) {
        this.upgradeAuth = upgradeAuth;
    }
}
