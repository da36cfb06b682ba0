/*
 * Wraps VideoConfigKt.mapToInt as a reusable Kotlin function object, so code that takes a
 * Function1 can turn a raw config value into an Integer, with null staying null.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BitrateValueMapping extends FunctionReferenceImpl implements Function1 {
    public static final BitrateValueMapping INSTANCE = new BitrateValueMapping();

    public BitrateValueMapping() {
        super(1, VideoConfigKt.class, "mapToInt", "mapToInt(Ljava/lang/Object;)Ljava/lang/Integer;", 1);
    }

    @Override
    public final Integer invoke(final Object obj) {
        return VideoConfigKt.mapToInt(obj);
    }
}
