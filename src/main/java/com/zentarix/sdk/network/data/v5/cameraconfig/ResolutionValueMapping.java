/*
 * Lets VideoConfigKt.mapToString be passed as a Kotlin function from a raw config value of any
 * type to a string.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function object that delegates to VideoConfigKt.mapToString for resolution values, with one
 * shared INSTANCE.
 */
public final class ResolutionValueMapping extends FunctionReferenceImpl implements Function1 {
    public static final ResolutionValueMapping INSTANCE = new ResolutionValueMapping();

    public ResolutionValueMapping() {
        // Owner, name and JVM descriptor must match mapToString, because reflection and equality
        // of the reference use them.
        super(1, VideoConfigKt.class, "mapToString", "mapToString(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(final Object obj) {
        return VideoConfigKt.mapToString(obj);
    }
}
