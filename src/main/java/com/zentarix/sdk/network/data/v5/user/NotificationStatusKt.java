/*
 * Maps a do-not-disturb expiry time, given in seconds and cast to a long after scaling to
 * milliseconds, to a state: negative means permanently off, a future time means off until then,
 * anything else means on.
 */
package com.zentarix.sdk.network.data.v5.user;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationStatusKt {

    public static final NotificationState getNotificationState(NotificationStatus status) {
        Intrinsics.checkNotNullParameter(status, "<this>");
        long dndExpiresAtUTC = (long) (status.getDndExpiresAt() * 1000);
        return dndExpiresAtUTC < 0 ? NotificationState.TurnedOff.Permanently.INSTANCE
                : dndExpiresAtUTC > System.currentTimeMillis() ? new NotificationState.TurnedOff.Temporarily(dndExpiresAtUTC)
                : NotificationState.TurnedOn.INSTANCE;
    }

}
