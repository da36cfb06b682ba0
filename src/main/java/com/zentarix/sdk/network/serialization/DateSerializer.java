/*
 * Gson serializer that writes a Date as whole seconds since the epoch.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date value, Type typeOfSrc, JsonSerializationContext context) {
        // Integer division drops the milliseconds, so 1999 ms is written as 1.
        return new JsonPrimitive(value == null ? null : Long.valueOf(value.getTime() / 1000));
    }
}
