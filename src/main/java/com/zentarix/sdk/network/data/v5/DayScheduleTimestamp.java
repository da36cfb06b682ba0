/*
 * A DaySchedule built from a start time string; the constructor fails on a null start time.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.jvm.internal.Intrinsics;

public final class DayScheduleTimestamp extends DaySchedule {
  public DayScheduleTimestamp(String startTime) {
    super(startTime);
    Intrinsics.checkNotNullParameter(startTime, "startTime");
  }
}
