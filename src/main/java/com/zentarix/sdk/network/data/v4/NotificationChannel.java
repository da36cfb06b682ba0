/*
 * Notification channels with lowercase string values, where toString gives the value and
 * Companion.valueOf resolves by constant name.
 */
package com.zentarix.sdk.network.data.v4;

import kotlin.jvm.internal.Intrinsics;

public enum NotificationChannel {
    EMAIL("email"),
    PUSH("push");

    public static final Companion Companion = new Companion();

    private final String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * toString gives "email" or "push", which NotificationChannels uses as the channel names.
     */
    public String toString() {
        return this.value;
    }

    NotificationChannel(String type) {
        this.value = type;
    }

    public static final class Companion {
        private Companion() {
        }

        public final NotificationChannel valueOf(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Lookup is by constant name, not value: "EMAIL" gives EMAIL, while "email" makes
            // Enum.valueOf throw IllegalArgumentException.
            NotificationChannel valueOf = Enum.valueOf(NotificationChannel.class, value);
            Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(NotificationChannel::class.java, value)");
            return valueOf;
        }

    }

}
