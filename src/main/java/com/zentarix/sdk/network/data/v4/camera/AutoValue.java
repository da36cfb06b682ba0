/*
 * Three-state setting (off, on, auto) whose Gson name and toString both give the same lowercase
 * wire string.
 */
package com.zentarix.sdk.network.data.v4.camera;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public enum AutoValue {
  @SerializedName("off")
  OFF("off"),
  @SerializedName("on")
  ON("on"),
  @SerializedName("auto")
  AUTO("auto");

  private final String value;

  AutoValue(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }

  /**
   * ON maps to true, OFF to false and AUTO to null, so isOn, which compares the result with TRUE,
   * holds only for ON.
   */
  public final Boolean toBoolean() {
    return this == ON ? Boolean.TRUE : this == OFF ? Boolean.FALSE : null;
  }

  public final boolean isOn() {
    return Intrinsics.areEqual(toBoolean(), Boolean.TRUE);
  }

  @Override
  public String toString() {
    return value;
  }
}
