/*
 * Request body for creating a user, which Gson writes from a name, uid, realm, preferred OTP
 * method, a list of unverified mobile numbers and a nested DeviceInfo. Every field carries
 * @Expose, so it is kept even by a Gson instance that skips unannotated fields. Fields left null
 * are left out unless serializeNulls is turned on.
 */
package com.galsavik.sso.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateUser {
    @SerializedName("commonName")
    @Expose
    private String commonName;
    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfo deviceInfo;
    @SerializedName("preferredOtpMethod")
    @Expose
    private String preferredOtpMethod;
    @SerializedName("realm")
    @Expose
    private String realm;
    @SerializedName("uid")
    @Expose
    private String uid;
    /**
     * Starts null, so the key is absent from the body until setUnverifiedMobiles is called; the
     * setter stores the caller's list reference, so later changes to that list appear in the next
     * serialisation.
     */
    @SerializedName("unverifiedMobiles")
    @Expose
    private List<String> unverifiedMobiles = null;

    public String getCommonName() {
        return commonName;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getPreferredOtpMethod() {
        return preferredOtpMethod;
    }

    public String getRealm() {
        return realm;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getUnverifiedMobiles() {
        return unverifiedMobiles;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPreferredOtpMethod(String preferredOtpMethod) {
        this.preferredOtpMethod = preferredOtpMethod;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnverifiedMobiles(List<String> unverifiedMobiles) {
        this.unverifiedMobiles = unverifiedMobiles;
    }
}
