package com.zentarix.sdk.network.data.v5.cameraconfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function object that delegates to VideoConfigKt.mapToString for resolution values, with one
 * shared INSTANCE.
 */
public final class StreamConfigMapper$resolutionConfig$1 extends FunctionReferenceImpl implements Function1 {
    public static final StreamConfigMapper$resolutionConfig$1 INSTANCE = new StreamConfigMapper$resolutionConfig$1();

    public StreamConfigMapper$resolutionConfig$1() {
        super(1, VideoConfigKt.class, "mapToString", "mapToString(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(final Object obj) {
        return VideoConfigKt.mapToString(obj);
    }
}
