/*
 * Immutable request body that Gson writes as "mode", "codec" and "frame_size". The constructor
 * rejects a null mode or codec, and frameSize is stored without a range check.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PushToTalkRequest {
    @SerializedName("codec")
    private final String codec;
    @SerializedName("frame_size")
    private final int frameSize;
    @SerializedName("mode")
    private final String mode;

    public PushToTalkRequest(String mode, String codec, int frameSize) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(codec, "codec");
        this.mode = mode;
        this.codec = codec;
        this.frameSize = frameSize;
    }

    public final String getCodec() {
        return this.codec;
    }

    public final int getFrameSize() {
        return this.frameSize;
    }

    public final String getMode() {
        return this.mode;
    }
}
