/*
 * Lists the pan, tilt and zoom capabilities; Companion.fromRaw turns raw feature strings into
 * these constants.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PtzFeature {
    PTZ,
    PAN,
    RELATIVE_ZOOM,
    TILT,
    CENTER;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PtzFeature fromRaw(String raw) {
            Intrinsics.checkNotNullParameter(raw, "raw");
            // Matches exact strings only, e.g. "ptz_rzoom" gives RELATIVE_ZOOM and "pan_center"
            // gives CENTER. Any other string, including one in another case, ends in the
            // IllegalArgumentException.
            switch (raw) {
                case "ptz_pan":
                    return PtzFeature.PAN;
                case "ptz_tilt":
                    return PtzFeature.TILT;
                case "ptz_rzoom":
                    return PtzFeature.RELATIVE_ZOOM;
                case "ptz":
                    return PtzFeature.PTZ;
                case "pan_center":
                    return PtzFeature.CENTER;
                default:
                    break;
            }
            throw new IllegalArgumentException("Unsupported ptz feature");
        }
    }
}
