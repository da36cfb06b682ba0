/*
 * Derives notification state from mute and channel settings. getNotificationState turns a
 * mute-until time in seconds into TurnedOff.Permanently, TurnedOff.Temporarily or TurnedOn, and
 * the two mute checks classify its result. The channel helpers read the email and push switches,
 * where a null channels object or a null switch counts as neither on nor off.
 */
package com.zentarix.sdk.network.data.v5.notificationsettings;

import com.zentarix.sdk.network.data.v5.user.NotificationState;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsUtil {
    public static final NotificationState getNotificationState(MuteInfo muteInfo) {
        Intrinsics.checkNotNullParameter(muteInfo, "<this>");
        // Seconds are scaled to milliseconds to compare with System.currentTimeMillis; a missing
        // value becomes 0, which is in the past, so it reads as turned on. For example -1 gives
        // -1000, which is negative and means permanently off.
        long muteUntil = 1000 * (muteInfo.getMuteUntil() == null ? 0L : muteInfo.getMuteUntil());
        return muteUntil < 0 ? NotificationState.TurnedOff.Permanently.INSTANCE
                : muteUntil > System.currentTimeMillis() ? new NotificationState.TurnedOff.Temporarily(muteUntil)
                : NotificationState.TurnedOn.INSTANCE;
    }

    /**
     * True for both permanent and temporary mutes, since both are TurnedOff subtypes.
     */
    public static final boolean isAlertsMuted(MuteInfo muteInfo) {
        Intrinsics.checkNotNullParameter(muteInfo, "<this>");
        return getNotificationState(muteInfo) instanceof NotificationState.TurnedOff;
    }

    public static final boolean isAlertsTemporaryMuted(MuteInfo muteInfo) {
        Intrinsics.checkNotNullParameter(muteInfo, "<this>");
        return getNotificationState(muteInfo) instanceof NotificationState.TurnedOff.Temporarily;
    }

    public static final boolean getAnyNotificationChannelTurnedOn(NotificationChannelsInfo notificationChannelsInfo) {
        boolean anyTurnedOn = true;
        Boolean bool = Boolean.TRUE;
        Intrinsics.checkNotNullParameter(notificationChannelsInfo, "<this>");
        ChannelSwitches channels = notificationChannelsInfo.getChannels();
        if ((channels == null || !Intrinsics.areEqual(channels.getEmail(), bool)) == true) {
            ChannelSwitches channels2 = notificationChannelsInfo.getChannels();
            if ((channels2 == null || !Intrinsics.areEqual(channels2.getPush(), bool)) == true) {
                anyTurnedOn = false;
            }
        }
        return anyTurnedOn;
    }

    /**
     * True only when channels exist and email or push is explicitly false; e.g. email false with
     * push null gives true, both null gives false.
     */
    public static final boolean getAnyNotificationChannelTurnedOff(NotificationChannelsInfo notificationChannelsInfo) {
        boolean anyTurnedOff = true;
        Boolean bool = Boolean.FALSE;
        Intrinsics.checkNotNullParameter(notificationChannelsInfo, "<this>");
        ChannelSwitches channels = notificationChannelsInfo.getChannels();
        if ((channels == null || !Intrinsics.areEqual(channels.getEmail(), bool)) == true) {
            ChannelSwitches channels2 = notificationChannelsInfo.getChannels();
            if ((channels2 == null || !Intrinsics.areEqual(channels2.getPush(), bool)) == true) {
                anyTurnedOff = false;
            }
        }
        return anyTurnedOff;
    }

    /**
     * Both switches must be explicitly false; a null channels object or a null switch gives false.
     */
    public static final boolean getAllNotificationChannelsTurnedOff(NotificationChannelsInfo notificationChannelsInfo) {
        Boolean bool = Boolean.FALSE;
        Intrinsics.checkNotNullParameter(notificationChannelsInfo, "<this>");
        ChannelSwitches channels = notificationChannelsInfo.getChannels();
        return (channels != null ? Intrinsics.areEqual(channels.getEmail(), bool) : false)
                && (channels != null ? Intrinsics.areEqual(channels.getPush(), bool) : false);
    }

}
