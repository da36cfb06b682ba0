/*
 * Gson request body holding one camera id under "camera_id"; the constructor rejects a null id.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public class CameraIdRequest {
  @SerializedName("camera_id")
  private final String cameraId;

  public CameraIdRequest(String cameraId) {
    Intrinsics.checkNotNullParameter(cameraId, "cameraId");
    this.cameraId = cameraId;
  }

  public String getCameraId() {
    return cameraId;
  }
}
