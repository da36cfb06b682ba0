/*
 * Immutable gallery entry holding an id, a name and a color string read from the JSON field
 * "color", with the color turned into an Android color int on demand.
 */
package com.zentarix.sdk.network.data.v5.facedetection;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public final class NotificationFaceGallery {

    private final String id;
    private final String name;

    @SerializedName("color")
    private final String rawColor;

    public NotificationFaceGallery(String id, String name, String rawColor) {
        this.id = id;
        this.name = name;
        this.rawColor = rawColor;
    }

    /**
     * Parses again on each call; null gives null, and a string Color.parseColor cannot read makes
     * it throw IllegalArgumentException.
     */
    public final Integer fetchColor() {
        return rawColor == null ? null : Color.parseColor(rawColor);
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getRawColor() {
        return rawColor;
    }
}
