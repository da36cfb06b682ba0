/*
 * A camera vendor as read from JSON, with Gson names "popular", "logo_url" and "models" mapped to
 * Java fields, plus its ordering number and camera models.
 */
package com.zentarix.sdk.network.data.v4;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CameraVendor {
    @SerializedName("popular")
    private final boolean isPopular;
    private final String id;
    @SerializedName("logo_url")
    private final String logoUrl;
    private final String name;
    /**
     * A boxed Integer, so a missing order stays null instead of becoming 0.
     */
    private final Integer order;
    @SerializedName("models")
    private final List<CameraModel> cameraModels;

    public CameraVendor(
            String id,
            String name,
            boolean isPopular,
            Integer order,
            String logoUrl,
            List<CameraModel> cameraModels
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.isPopular = isPopular;
        this.id = id;
        this.name = name;
        this.order = order;
        this.logoUrl = logoUrl;
        // The models list is stored as passed, with no copy.
        this.cameraModels = cameraModels;
    }

    public final boolean isPopular() {
        return this.isPopular;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final List<CameraModel> getCameraModels() {
        return this.cameraModels;
    }
}
