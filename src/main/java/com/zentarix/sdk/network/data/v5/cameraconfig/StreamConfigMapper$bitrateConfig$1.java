package com.zentarix.sdk.network.data.v5.cameraconfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function object that delegates to VideoConfigKt.mapToInt for bitrate values, with one shared
 * INSTANCE.
 */
public final class StreamConfigMapper$bitrateConfig$1 extends FunctionReferenceImpl implements Function1 {
    public static final StreamConfigMapper$bitrateConfig$1 INSTANCE = new StreamConfigMapper$bitrateConfig$1();

    public StreamConfigMapper$bitrateConfig$1() {
        super(1, VideoConfigKt.class, "mapToInt", "mapToInt(Ljava/lang/Object;)Ljava/lang/Integer;", 1);
    }

    @Override
    public final Integer invoke(final Object obj) {
        return VideoConfigKt.mapToInt(obj);
    }
}
