/*
 * Turns a connection status's turned-off-until time, given in seconds, into a power state judged
 * against the current clock.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStatusKt {

  public static final PowerStatus getPowerStatus(ConnectionStatus status) {
    Intrinsics.checkNotNullParameter(status, "<this>");
    PowerStatus permanently = PowerStatus.TurnedOff.Permanently.INSTANCE;
    long currentTime = System.currentTimeMillis();
    long turnedOffUntil = status.getTurnedOffUntil() * (long) 1000;
    PowerStatus powerStatus;
    // E.g. -1 becomes -1000 ms and means off permanently, a time after now means off until that
    // millisecond, and 0 or any past time means on.
    if (turnedOffUntil < 0L) {
      powerStatus = permanently;
    } else if (turnedOffUntil > currentTime) {
      powerStatus = new PowerStatus.TurnedOff.Temporarily(turnedOffUntil);
    } else {
      powerStatus = PowerStatus.TurnedOn.INSTANCE;
    }

    return powerStatus;
  }
}
