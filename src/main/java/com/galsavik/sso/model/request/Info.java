/*
 * Inner part of DeviceInfo with the Android ID, a Platform object and a type string, each written
 * under the key in its @SerializedName.
 */
package com.galsavik.sso.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info {
    @SerializedName("androidId")
    @Expose
    private String androidId;
    /**
     * A null Platform drops the "platform" key from the output under Gson's default null handling.
     */
    @SerializedName("platform")
    @Expose
    private Platform platform;
    @SerializedName("type")
    @Expose
    private String type;

    public String getAndroidId() {
        return androidId;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }
}
