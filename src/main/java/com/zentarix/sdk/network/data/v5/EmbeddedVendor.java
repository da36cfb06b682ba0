/*
 * Vendor subtype whose catalogue is a list of EmbeddedCameraModel entries, alongside a display
 * name, a logo URL and an integer display order read from JSON; it overrides Vendor's getId and
 * getName with its own fields.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EmbeddedVendor extends Vendor {

    @SerializedName("id")
    private final String id;
    @SerializedName("vendor_name")
    private final String name;
    /**
     * Ordering key only; this class stores it and does no sorting.
     */
    @SerializedName("display_order")
    private final int displayOrder;
    @SerializedName("logo_url")
    private final String logoUrl;
    @SerializedName("models")
    private final List<EmbeddedCameraModel> models;

    public final int getDisplayOrder() {
        return displayOrder;
    }

    @Override
    public String getId() {
        return id;
    }

    public final String getLogoUrl() {
        return logoUrl;
    }

    public final List<EmbeddedCameraModel> getModels() {
        return models;
    }

    @Override
    public String getName() {
        return name;
    }

    public EmbeddedVendor(String id, String name, int displayOrder, String logoUrl, List<EmbeddedCameraModel> models) {
        super(null);
        // id, name, logoUrl and models are each checked after super returns, so a null argument
        // throws before any field is set; displayOrder, an int, has no null case.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(logoUrl, "logoUrl");
        Intrinsics.checkNotNullParameter(models, "models");
        this.id = id;
        this.name = name;
        this.displayOrder = displayOrder;
        this.logoUrl = logoUrl;
        this.models = models;
    }
}
