package com.zentarix.sdk.network.data.v5;

import k.r.c.j_2;

public final class DayScheduleTimestamp extends DaySchedule {
  /**
   * Every instance passes null as the second DaySchedule argument.
   */
  public DayScheduleTimestamp(String startTime) {
    super(startTime,  null);
    j_2.e(startTime, "startTime");
  }
}
