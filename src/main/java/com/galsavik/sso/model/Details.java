/*
 * Holds one error detail read by Gson: a list of error ids and a list of message strings, each
 * left null when its key is missing from the JSON.
 */
package com.galsavik.sso.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Details {
    @SerializedName("detailedErrorIds")
    private List<String> detailedErrorIds;

    /**
     * Gson reads either "Message" or the alternate key into this list and writes it back as
     * "Message"; if both keys appear, the one read later wins.
     */
    @SerializedName(value = "Message",alternate = {"SEND_OTP_CURRENTLY_LOCKED"})
    private List<String> Message;

    public List<String> getDetailedErrorIds() {
        return detailedErrorIds;
    }

    public List<String> getMessage() {
        return Message;
    }

    public void setDetailedErrorIds(List<String> detailedErrorIds) {
        this.detailedErrorIds = detailedErrorIds;
    }

    public void setMessage(List<String> message) {
        Message = message;
    }
}
