package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Headers part of CreateUserResponse: the header lists held under "map".
 */
public class Headers {
    @SerializedName("map")
    @Expose
    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
