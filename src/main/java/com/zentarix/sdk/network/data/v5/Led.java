/*
 * On/off switch state with wire strings on and off; Gson also reads each followed by a newline,
 * and toBoolean is true only for ON.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

public enum Led {

    @SerializedName(
            alternate = {"on\n",},
            value = "on")
    ON("on"),

    @SerializedName(
            alternate = {"off\n",},
            value = "off")
    OFF("off");

    private final String value;

    Led(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
    public final boolean toBoolean() {
        return this == ON;
    }

    @Override
    public String toString() {
        return value;
    }
}
