/*
 * Holds what a JSON reply to an OTP check carries: a jToken, a cookie string, an SSO level, an SSO
 * token and nested SessionAttributes with the user and profile.
 */
package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galsavik.sso.repositry.GenericRepository;

/**
 * Extends GenericRepository typed to itself; Gson also reads and writes any non-transient,
 * non-static fields inherited from that class, under the same exclusion rules as the fields below.
 */
public class OTPVerificationModel extends GenericRepository<OTPVerificationModel> {
    @SerializedName("jToken")
    @Expose
    private String jToken;
    @SerializedName("lbCookie")
    @Expose
    private String lbCookie;
    @SerializedName("sessionAttributes")
    @Expose
    private SessionAttributes sessionAttributes;
    @SerializedName("ssoLevel")
    @Expose
    private String ssoLevel;
    @SerializedName("ssoToken")
    @Expose
    private String ssoToken;

    /**
     * The accessor is named getJToken, but the JSON key used is "jToken" from the annotation.
     */
    public String getJToken() {
        return jToken;
    }

    public String getLbCookie() {
        return lbCookie;
    }

    public SessionAttributes getSessionAttributes() {
        return sessionAttributes;
    }

    public String getSsoLevel() {
        return ssoLevel;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setJToken(String jToken) {
        this.jToken = jToken;
    }

    public void setLbCookie(String lbCookie) {
        this.lbCookie = lbCookie;
    }

    public void setSessionAttributes(SessionAttributes sessionAttributes) {
        this.sessionAttributes = sessionAttributes;
    }

    public void setSsoLevel(String ssoLevel) {
        this.ssoLevel = ssoLevel;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }
}
