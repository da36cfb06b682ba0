/*
 * Gson-mapped description of one embedded camera model. It holds an id, a set of alias strings,
 * the list of AttachmentMethodType values read from the "methods" key, and an optional scanning
 * LED colour. Fields are fixed after construction, and instances travel inside EmbeddedVendor's
 * models list.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;
import com.zentarix.sdk.network.data.v4.AttachmentMethodType;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmbeddedCameraModel {

    @SerializedName("id")
    private final String id;
    @SerializedName("aliases")
    private final Set<String> aliases;
    @SerializedName("methods")
    private final List<AttachmentMethodType> attachmentMethods;
    @SerializedName("scanning_led_color")
    private final String scanningLedColor;

    public final Set<String> getAliases() {
        return aliases;
    }
    public final List<AttachmentMethodType> getAttachmentMethods() {
        return attachmentMethods;
    }
    public final String getId() {
        return id;
    }

    public final String getScanningLedColor() {
        return scanningLedColor;
    }

    public EmbeddedCameraModel(String id, Set<String> aliases, List<? extends AttachmentMethodType> attachmentMethods, String scanningLedColor) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(aliases, "aliases");
        Intrinsics.checkNotNullParameter(attachmentMethods, "attachmentMethods");
        this.id = id;
        this.aliases = aliases;
        // Only the static type narrows here; the caller's list object is stored as is, so later
        // changes to it show through getAttachmentMethods.
        this.attachmentMethods = (List<AttachmentMethodType>) attachmentMethods;
        this.scanningLedColor = scanningLedColor;
    }

    /**
     * Default-argument entry point: bit 8 of defaultsMask marks scanningLedColor as omitted, so a
     * mask of 8 stores null whatever colour was passed, while a mask of 0 keeps it.
     */
    public EmbeddedCameraModel(String id, Set aliases, List attachmentMethods, String scanningLedColor, int defaultsMask, DefaultConstructorMarker marker) {
        this(id, aliases, attachmentMethods, (defaultsMask & 8) != 0 ? null : scanningLedColor);
    }
}
