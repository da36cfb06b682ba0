/*
 * Request body asking for the permission grants on one camera, optionally limited to explicit
 * grants.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GetCameraPermissionsRequest {
    @SerializedName("object_id")
    private final String cameraId;
    @SerializedName("explicit_only")
    private final boolean explicitOnly;
    /**
     * Has no annotation, so under Gson's default naming it is written as object_type with the
     * fixed value camera.
     */
    private final String object_type = "camera";

    public final String getCameraId() {
        return cameraId;
    }

    public final boolean getExplicitOnly() {
        return explicitOnly;
    }

    public GetCameraPermissionsRequest(String cameraId, boolean explicitOnly) {
        Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        this.cameraId = cameraId;
        this.explicitOnly = explicitOnly;
    }
}
