/*
 * The shared vendor fields (id, name, popularity flag, logo address) with Gson names for the
 * snake_case keys; the class is open for subclassing while its getters are final.
 */
package com.zentarix.sdk.network.data.v4;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public class CameraVendorBase {
    private final String id;
    private final String name;
    @SerializedName("popular")
    private final boolean isPopular;
    @SerializedName("logo_url")
    private final String logoUrl;

    public CameraVendorBase(
            String id,
            String name,
            boolean isPopular,
            String logoUrl
    ) {
        // id and name must be non-null; logoUrl may be null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.isPopular = isPopular;
        // Stored as given; a null logoUrl is returned as null by getLogoUrl.
        this.logoUrl = logoUrl;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isPopular() {
        return this.isPopular;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }
}
