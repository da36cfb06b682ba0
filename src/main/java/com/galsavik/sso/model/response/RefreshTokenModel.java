/*
 * Gson target for a token refresh reply, holding a cookie string, an SSO level and an SSO token
 * under the same keys as the matching fields of OTPVerificationModel, without jToken or session
 * details.
 */
package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenModel {
    @SerializedName("lbCookie")
    @Expose
    private String lbCookie;
    @SerializedName("ssoLevel")
    @Expose
    private String ssoLevel;
    @SerializedName("ssoToken")
    @Expose
    private String ssoToken;

    public String getLbCookie() {
        return lbCookie;
    }

    public String getSsoLevel() {
        return ssoLevel;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setLbCookie(String lbCookie) {
        this.lbCookie = lbCookie;
    }

    public void setSsoLevel(String ssoLevel) {
        this.ssoLevel = ssoLevel;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }
}
