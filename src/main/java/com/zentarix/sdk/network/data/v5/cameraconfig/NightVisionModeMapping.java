/*
 * Wraps NightVisionMapperKt.mapToNighVisionMode as a Function1 singleton, so it can be passed
 * wherever a mapper from raw config values to NighVisionMode is expected.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NightVisionModeMapping extends FunctionReferenceImpl implements Function1 {
    public static final NightVisionModeMapping INSTANCE = new NightVisionModeMapping();

    public NightVisionModeMapping() {
        // The arguments give the reference's arity, owner class, name and JVM signature, which
        // Kotlin reflection reads.
        super(1, NightVisionMapperKt.class, "mapToNighVisionMode", "mapToNighVisionMode(Ljava/lang/Object;)Lcom/zentarix/sdk/network/data/v5/cameraconfig/NighVisionMode;", 1);
    }

    @Override
    public final NighVisionMode invoke(final Object obj) {
        return NightVisionMapperKt.mapToNighVisionMode(obj);
    }
}
