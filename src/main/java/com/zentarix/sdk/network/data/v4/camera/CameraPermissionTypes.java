/*
 * Camera permission kinds, each serialized by Gson under its lowercase string; get maps such a
 * string back to its constant, and toString returns the string unchanged, so the two round-trip.
 */
package com.zentarix.sdk.network.data.v4.camera;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum CameraPermissionTypes {
  @SerializedName("live")
  LIVE("live"),
  @SerializedName("archive")
  ARCHIVE("archive"),
  @SerializedName("ptz")
  PTZ("ptz"),
  @SerializedName("admin")
  ADMIN("admin"),
  @SerializedName("events")
  EVENTS("events");

  /**
   * Holder for the static lookup; the static get on the enum only forwards to it.
   */
  public static final Companion Companion = new Companion(null);
  private final String value;

  CameraPermissionTypes(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value;
  }

  public static final CameraPermissionTypes get(String value) {
    return Companion.get(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Scans values() in declaration order and compares with areEqual, so the match is exact and
     * case-sensitive: "ptz" gives PTZ, while "PTZ", an unknown string or null gives null.
     */
    public final CameraPermissionTypes get(String value) {
      CameraPermissionTypes[] types;
      int length = (types = CameraPermissionTypes.values()).length;

      for (int index = 0; index < length; ++index) {
        CameraPermissionTypes type = types[index];
        if (Intrinsics.areEqual(type.getValue(), value)) {
          return type;
        }
      }

      return null;
    }
  }
}
