package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import k.r.c.j_2;

/**
 * Wraps a camera id that is sent under the camera_id key.
 */
public class CameraIdRequest {
  @SerializedName("camera_id")
  private final String cameraId;

  public CameraIdRequest(String cameraId) {
    j_2.e(cameraId, "cameraId");
    this.cameraId = cameraId;
  }

  public String getCameraId() {
    return cameraId;
  }
}
