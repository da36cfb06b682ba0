/*
 * Gson serializer and deserializer for one recording schedule interval, mapping it to and from
 * {"start_time": ..., "end_time": ..., "value": {"mode": ...}}. Both directions use the same
 * field-name constants, so a written object reads back to the same start, end and mode.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zentarix.sdk.network.data.v5.IntervalScheduleValueWrapper;
import com.zentarix.sdk.network.data.v5.RecordingDayScheduleInterval;
import com.zentarix.sdk.network.data.v5.RecordingScheduleMode;

import java.lang.reflect.Type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DayRecordingScheduleIntervalSerializer implements JsonSerializer<RecordingDayScheduleInterval>, JsonDeserializer<RecordingDayScheduleInterval> {
    public static final Companion Companion = new Companion(null);
    private static final String endTimeField = "end_time";
    private static final String modeField = "mode";
    private static final String startTimeField = "start_time";
    private static final String valueField = "value";

    @Override
    public JsonElement serialize(RecordingDayScheduleInterval interval, Type type, JsonSerializationContext context) {
        Intrinsics.checkNotNull(context);
        JsonObject jsonObject = new JsonObject();
        // A null interval is written as an empty object, not as JSON null.
        if (interval == null) {
            return jsonObject;
        }
        jsonObject.add(startTimeField, new JsonPrimitive(interval.getStartTime()));
        jsonObject.add(endTimeField, new JsonPrimitive(interval.getEndTime()));
        // The value object is attached before its mode is set; this works because add keeps a
        // reference to the same object.
        JsonObject jsonObjectValue = new JsonObject();
        jsonObject.add(valueField, jsonObjectValue);
        jsonObjectValue.add(modeField, new JsonPrimitive(interval.getMode().getMode()));
        return jsonObject;
    }

    @Override
    public RecordingDayScheduleInterval deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        Intrinsics.checkNotNull(json);
        JsonObject jsonObject = json.getAsJsonObject();
        String startTime = jsonObject.get(startTimeField).getAsString();
        Intrinsics.checkNotNullExpressionValue(startTime, "jsonObject[startTimeField].asString");
        String endTime = jsonObject.get(endTimeField).getAsString();
        Intrinsics.checkNotNullExpressionValue(endTime, "jsonObject[endTimeField].asString");
        // The mode is nested inside the value object; a missing start, end, value or mode member
        // makes get return null and the chain fail.
        RecordingScheduleMode mode = RecordingScheduleMode.Companion.fromString(jsonObject.get(valueField).getAsJsonObject().get(modeField).getAsString());
        return new RecordingDayScheduleInterval(startTime, endTime, new IntervalScheduleValueWrapper(mode));
    }

    /**
     * Holds no members; exists only as the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
