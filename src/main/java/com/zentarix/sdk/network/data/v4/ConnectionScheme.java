/*
 * Connection schemes parsed from server strings, with UNKNOWN for anything that does not match
 * exactly.
 */
package com.zentarix.sdk.network.data.v4;

import kotlin.jvm.internal.Intrinsics;

public enum ConnectionScheme {
    UNKNOWN,
    SERVER_TO_CLOUD,
    CAMERA_TO_CLOUD;

    public static final Companion Companion = new Companion();

    /**
     * Static shortcut so Java callers can skip the Companion.
     */
    public static final ConnectionScheme fromString(String s) {
        return Companion.fromString(s);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ConnectionScheme fromString(String s) {
            Intrinsics.checkNotNullParameter(s, "s");
            // Exact, case-sensitive comparison: "camera2cloud" gives CAMERA_TO_CLOUD, while
            // "Camera2Cloud" falls through to UNKNOWN.
            if (Intrinsics.areEqual(s, "camera2cloud")) {
                return ConnectionScheme.CAMERA_TO_CLOUD;
            }
            if (Intrinsics.areEqual(s, "server2cloud")) {
                return ConnectionScheme.SERVER_TO_CLOUD;
            }
            return ConnectionScheme.UNKNOWN;
        }

    }

}
