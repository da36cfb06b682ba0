/*
 * Gson target for the user block inside SessionAttributes, holding name, mobile, locale, SSO
 * level, subscriber id, uid and a unique value, all as strings exactly as received.
 */
package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("commonName")
    @Expose
    private String commonName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("preferredLocale")
    @Expose
    private String preferredLocale;
    /**
     * ssoLevel also appears at the top level of OTPVerificationModel and RefreshTokenModel; this
     * copy is read on its own, and nothing here keeps the values equal.
     */
    @SerializedName("ssoLevel")
    @Expose
    private String ssoLevel;
    @SerializedName("subscriberId")
    @Expose
    private String subscriberId;
    @SerializedName("uid")
    @Expose
    private String uid;
    /**
     * The JSON key "unique" is read into a field of the same name, and its contents are not
     * interpreted here.
     */
    @SerializedName("unique")
    @Expose
    private String unique;

    public String getCommonName() {
        return commonName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPreferredLocale() {
        return preferredLocale;
    }

    public String getSsoLevel() {
        return ssoLevel;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getUid() {
        return uid;
    }

    public String getUnique() {
        return unique;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPreferredLocale(String preferredLocale) {
        this.preferredLocale = preferredLocale;
    }

    public void setSsoLevel(String ssoLevel) {
        this.ssoLevel = ssoLevel;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
