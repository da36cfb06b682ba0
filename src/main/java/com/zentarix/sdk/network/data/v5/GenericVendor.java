/*
 * Vendor subtype whose catalogue is split into camera groups and DVR groups. Only id and name are
 * null-checked; either group list may be null.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenericVendor extends Vendor {

    @SerializedName("id")
    private final String id;
    @SerializedName("vendor_name")
    private final String name;
    @SerializedName("cameras")
    private final List<GenericCameraGroup> cameraGroups;
    @SerializedName("dvrs")
    private final List<GenericDvrGroup> dvrGroups;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public final List<GenericCameraGroup> getCameraGroups() {
        return cameraGroups;
    }

    public final List<GenericDvrGroup> getDvrGroups() {
        return dvrGroups;
    }

    public GenericVendor(String id, String name, List<GenericCameraGroup> cameraGroups, List<GenericDvrGroup> dvrGroups) {
        super(null);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.cameraGroups = cameraGroups;
        this.dvrGroups = dvrGroups;
    }

    /**
     * Default-argument entry point: bit 4 drops cameraGroups and bit 8 drops dvrGroups, so a mask
     * of 12 builds a vendor with both lists null and a mask of 4 keeps only the DVR groups.
     */
    public GenericVendor(String id, String name, List cameraGroups, List dvrGroups, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, name, (defaultsMask & 4) != 0 ? null : cameraGroups, (defaultsMask & 8) != 0 ? null : dvrGroups);
    }
}
