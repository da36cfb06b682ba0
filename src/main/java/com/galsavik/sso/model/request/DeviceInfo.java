/*
 * Device description nested inside CreateUser and OtpVerify, holding a device name, an Info block
 * and a token string.
 */
package com.galsavik.sso.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("consumptionDeviceName")
    @Expose
    private String consumptionDeviceName;
    @SerializedName("info")
    @Expose
    private Info info;
    /**
     * Gson uses the field and its SerializedName, not the getJToken/setJToken accessor names, so
     * the JSON key stays "jToken".
     */
    @SerializedName("jToken")
    @Expose
    private String jToken;

    public String getConsumptionDeviceName() {
        return consumptionDeviceName;
    }

    public Info getInfo() {
        return info;
    }

    public String getJToken() {
        return jToken;
    }

    public void setConsumptionDeviceName(String consumptionDeviceName) {
        this.consumptionDeviceName = consumptionDeviceName;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setJToken(String jToken) {
        this.jToken = jToken;
    }
}
