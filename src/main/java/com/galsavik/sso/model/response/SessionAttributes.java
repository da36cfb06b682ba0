/*
 * Nested block of OTPVerificationModel that holds the OTP validation date and password expiry as
 * raw strings, plus the Profile and User objects.
 */
package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionAttributes {
    /**
     * Both dates stay as the text received; nothing here parses them, so any date handling is the
     * caller's job.
     */
    @SerializedName("otpValidatedDate")
    @Expose
    private String otpValidatedDate;
    @SerializedName("passwordExpiry")
    @Expose
    private String passwordExpiry;
    @SerializedName("profile")
    @Expose
    private Profile profile;
    @SerializedName("user")
    @Expose
    private User user;

    public String getOtpValidatedDate() {
        return otpValidatedDate;
    }

    public String getPasswordExpiry() {
        return passwordExpiry;
    }

    public Profile getProfile() {
        return profile;
    }

    public User getUser() {
        return user;
    }

    public void setOtpValidatedDate(String otpValidatedDate) {
        this.otpValidatedDate = otpValidatedDate;
    }

    public void setPasswordExpiry(String passwordExpiry) {
        this.passwordExpiry = passwordExpiry;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
