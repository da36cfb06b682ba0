/*
 * A request body with a single "off" field set to the inverse of the constructor's flag: passing
 * true sends off as false.
 */
package com.zentarix.sdk.network.data.v4;

import com.google.gson.annotations.SerializedName;

public final class EnableVideoPreviewForCameraRequest {
    @SerializedName("off")
    private final boolean off;

    public EnableVideoPreviewForCameraRequest(boolean on) {
        off = !on;
    }

    public final boolean getOff() {
        return this.off;
    }
}
