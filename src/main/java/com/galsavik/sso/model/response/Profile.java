/*
 * Gson target for the profile inside SessionAttributes, holding billing and profile ids, a name
 * and a list of entitlement strings.
 */
package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Profile {
    @SerializedName("billingId")
    @Expose
    private String billingId;
    @SerializedName("profileId")
    @Expose
    private String profileId;
    @SerializedName("profileName")
    @Expose
    private String profileName;
    /**
     * Null, not empty, when the reply has no entitlements key, so check for null before iterating;
     * an empty JSON array gives an empty list.
     */
    @SerializedName("entitlements")
    @Expose
    private List<String> entitlements = null;

    public String getBillingId() {
        return billingId;
    }

    public List<String> getEntitlements() {
        return entitlements;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setBillingId(String billingId) {
        this.billingId = billingId;
    }

    public void setEntitlements(List<String> entitlements) {
        this.entitlements = entitlements;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
