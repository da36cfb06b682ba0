/*
 * Models an inactivity reason as a small class family: singletons for billing, camera and
 * disabled-by-user, and Other wrapping any unrecognised raw string. Every instance keeps its raw
 * string for getRawReason. Parsing goes through fromString, which compares exact, case-sensitive
 * strings.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class InactivityReason {

    public static final Companion Companion = new Companion(null);

    public static final InactivityReason fromString(String rawReason) {
        return Companion.fromString(rawReason);
    }
    private static final String BILLING = "billing";

    private static final String CAMERA = "camera";
    private final String rawReason;


    public final String getRawReason() {
        return this.rawReason;
    }

    /**
     * Private, so the nested subclasses reach it through the marker constructor below, which only
     * forwards the raw string.
     */
    private InactivityReason(String rawReason) {
        this.rawReason = rawReason;
    }

    /**
     * Any reason that is neither billing nor camera.
     */
    public static final class Other extends InactivityReason {
        public Other(String rawReason) {
            super(rawReason, null);
            Intrinsics.checkNotNullParameter(rawReason, "rawReason");
        }
    }

    public static final class DisabledByUser extends InactivityReason {
        /**
         * Reachable only through this INSTANCE; fromString does not produce it.
         */
        public static final DisabledByUser INSTANCE = new DisabledByUser();

        private DisabledByUser() {
            super("disabled", null);
        }
    }

    public static final class Billing extends InactivityReason {
        public static final Billing INSTANCE = new Billing();

        private Billing() {
            super(InactivityReason.BILLING, null);
        }
    }

    public static final class Camera extends InactivityReason {
        public static final Camera INSTANCE = new Camera();

        private Camera() {
            super(InactivityReason.CAMERA, null);
        }
    }

    public InactivityReason(String rawReason, DefaultConstructorMarker defaultConstructorMarker) {
        this(rawReason);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only the exact strings billing and camera map to their singletons; anything else,
         * including "disabled" or "Billing", gets a new Other on each call.
         */
        public final InactivityReason fromString(String rawReason) {
            Intrinsics.checkNotNullParameter(rawReason, "rawReason");
            String input = rawReason;
            return Intrinsics.areEqual(input, InactivityReason.BILLING) ? Billing.INSTANCE : Intrinsics.areEqual(input, InactivityReason.CAMERA) ? Camera.INSTANCE : new Other(rawReason);
        }
    }
}
