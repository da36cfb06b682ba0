/*
 * Gson deserializer that reads a JSON number as a Date, guessing its unit from its size.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        double multiplier = 1.0d;
        // values above Integer.MAX_VALUE are taken as milliseconds, smaller ones as seconds
        boolean isMillis = json.getAsNumber().doubleValue() > 2.147483647E9d;
        double dateInSec = json.getAsDouble();
        if (!isMillis) {
            multiplier = 1000.0d;
        }
        // Seconds are scaled to milliseconds and any fraction kept before truncation: 100 becomes
        // 100000 ms and 1.5 becomes 1500 ms, while 3000000000 is above the limit and taken as
        // milliseconds as is.
        return new Date((long) (dateInSec * multiplier));
    }
}
