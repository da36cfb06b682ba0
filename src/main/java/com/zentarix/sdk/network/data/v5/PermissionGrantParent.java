/*
 * Gson model of one parent link in a permission grant, pairing the parent's grant id with its
 * object id; the constructor requires both.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public class PermissionGrantParent {
    @SerializedName("grant_id")
    private final String grantId;
    @SerializedName("object_id")
    private final String objectId;

    public final String getGrantId() {
        return this.grantId;
    }

    public final String getObjectId() {
        return this.objectId;
    }

    public PermissionGrantParent(String grantId, String objectId) {
        Intrinsics.checkNotNullParameter(grantId, "grantId");
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        this.grantId = grantId;
        this.objectId = objectId;
    }
}
