/*
 * Gson deserializer for one archive date-range entry: parses the "date" string as yyyy-MM-dd and
 * pairs it with the integer "coverage" value.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentarix.sdk.network.data.v5.ArchiveDateRangeResponseItem;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ArchiveDateRangeResponseItemDeserializer implements JsonDeserializer<ArchiveDateRangeResponseItem> {
    @Override
    public ArchiveDateRangeResponseItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject responseObject = json.getAsJsonObject();
            // A new formatter is built per call; the date is read as midnight in the JVM default
            // time zone, and Locale.US fixes the digit format.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(responseObject.get("date").getAsString());
            Intrinsics.checkNotNull(date);
            return new ArchiveDateRangeResponseItem(date, responseObject.get("coverage").getAsInt());
        } catch (ParseException e) {
            // A date that cannot be parsed surfaces as the original ParseException, thrown without
            // being declared.
            throw rethrowUnchecked(e);
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
