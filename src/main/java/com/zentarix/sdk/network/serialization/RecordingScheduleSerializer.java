/*
 * Converts a recording schedule between the domain objects and a JSON object holding a timezone, a
 * data type, a default mode and seven per-day arrays. deserialize reads the scalar fields and then
 * picks one of two models. An explicit data_type of INTERVAL selects RecordingScheduleInterval,
 * and so does a missing data_type when any day element carries a "value" key; everything else
 * becomes RecordingScheduleTimestamp. The two create helpers turn each day array into typed
 * entries through the Gson context. serialize walks the same keys back out, and serializeInterval
 * emits each day list. The class keeps no state between calls, so one instance can serve both
 * directions.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zentarix.sdk.network.data.v5.DaySchedule;
import com.zentarix.sdk.network.data.v5.DayScheduleTimestamp;
import com.zentarix.sdk.network.data.v5.RecordingDayScheduleInterval;
import com.zentarix.sdk.network.data.v5.RecordingSchedule;
import com.zentarix.sdk.network.data.v5.RecordingScheduleInterval;
import com.zentarix.sdk.network.data.v5.RecordingScheduleMode;
import com.zentarix.sdk.network.data.v5.RecordingScheduleTimestamp;
import com.zentarix.sdk.network.data.v5.ScheduleDataType;
import com.zentarix.sdk.network.utils.JsonUtilsKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;


/**
 * Сериализатор расписаний записи
 */
public final class RecordingScheduleSerializer implements JsonDeserializer<RecordingSchedule>,
        JsonSerializer<RecordingSchedule> {

    /**
     * JSON keys shared by deserialize and serialize, so renaming one changes both the accepted and
     * the produced format; the weekdays use two-letter keys running from "mo" to "su".
     */
    private static final String timeZoneField = "timezone";
    private static final String dataTypeField = "data_type";
    private static final String defaultModeField = "default_mode";
    private static final String mondayField = "mo";
    private static final String tuesdayField = "tu";
    private static final String wednesdayField = "we";
    private static final String thursdayField = "th";
    private static final String fridayField = "fr";
    private static final String saturdayField = "sa";
    private static final String sundayField = "su";
    /**
     * Companion has no members and a private constructor, so code outside this class cannot create
     * another instance.
     */
    public static final Companion Companion = new Companion();

    /*
     * Парсим расписание части дня для типа интервальных расписаний
     */
    private List<RecordingDayScheduleInterval> createDayScheduleInterval(
            JsonArray jsonDaySchedule, JsonDeserializationContext context) {
        // Stays null when the day key is missing, so the interval model receives null for that
        // day, unlike the timestamp helper, which substitutes an empty list.
        ArrayList arrayList = null;

        if (jsonDaySchedule != null) {
            // JsonArray is only Iterable and not a java.util.Collection, so
            // collectionSizeOrDefault falls back to an initial capacity of 10; the list still
            // grows to any length.
            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(jsonDaySchedule, 10));
            Iterator iterator = jsonDaySchedule.iterator();

            while (iterator.hasNext()) {
                JsonElement jsonElement = (JsonElement) iterator.next();
                // Each element goes back through the Gson context, so whatever adapter is
                // registered for RecordingDayScheduleInterval does the field parsing.
                Object deserialized = context.deserialize(jsonElement, RecordingDayScheduleInterval.class);
                arrayList.add((RecordingDayScheduleInterval) deserialized);
            }
        }

        return arrayList;
    }

    /*
     * Парсим расписание части дня для типа расписаний по отметкам времени
     */
    private List<DayScheduleTimestamp> createDayScheduleTimestamp(
            JsonArray jsonDaySchedule, JsonDeserializationContext context) {
        List arrayList = null;

        if (jsonDaySchedule != null) {
            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(jsonDaySchedule, 10));
            Iterator iterator = jsonDaySchedule.iterator();

            while (iterator.hasNext()) {
                JsonElement jsonElement = (JsonElement) iterator.next();
                Object deserialized = context.deserialize(jsonElement, DayScheduleTimestamp.class);
                arrayList.add((DayScheduleTimestamp) deserialized);
            }
        }

        // A missing day becomes an empty list, so every day of a timestamp schedule is non-null
        // even when the JSON names only some weekdays.
        arrayList = arrayList != null ? arrayList : CollectionsKt.emptyList();

        return (List<DayScheduleTimestamp>) arrayList;
    }

    /*
     * Сериализуем расписание дня
     */
    private JsonArray serializeInterval(List<? extends DaySchedule> daySchedule,
            JsonSerializationContext context) {
        JsonArray jsonArray = new JsonArray();

        // An empty list yields an empty array, so serialize still writes the day key with []; only
        // a null list leaves the key out.
        if (daySchedule.isEmpty()) {
            return jsonArray;
        }

        Iterator iterator = daySchedule.iterator();

        while (iterator.hasNext()) {
            DaySchedule next = (DaySchedule) iterator.next();
            // The one-argument context.serialize uses the element's runtime class, so interval and
            // timestamp entries in the shared DaySchedule list each reach their own adapter.
            jsonArray.add(context.serialize(next));
        }

        return jsonArray;
    }

    /*
     * Десериализация расписания
     */
    @Override
    public RecordingSchedule deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        // Gson's getAsJsonObject throws IllegalStateException when the root is not a JSON object,
        // so arrays or primitives are rejected here.
        JsonObject jsonObject = json.getAsJsonObject();

        RecordingSchedule recordingSchedule;
        String timezone = JsonUtilsKt.optString(jsonObject, timeZoneField);

        // An absent data_type leaves dataType null, which triggers the inference below; for a
        // present value, only a fromString result of INTERVAL selects the interval model.
        String dataTypeValue = JsonUtilsKt.optString(jsonObject, dataTypeField);
        ScheduleDataType dataType = null;
        if (dataTypeValue != null) {
            dataType = ScheduleDataType.Companion.fromString(dataTypeValue);
        }

        String defaultModeValue = JsonUtilsKt.optString(jsonObject, defaultModeField);
        RecordingScheduleMode defaultMode = null;
        if (defaultModeValue != null) {
            defaultMode = RecordingScheduleMode.Companion.fromString(defaultModeValue);
        }

        JsonElement mondayElement = JsonUtilsKt.optElement(jsonObject, mondayField);
        // Monday is converted with Gson's getAsJsonArray, which throws IllegalStateException if
        // "mo" is not an array, while the other days go through JsonUtilsKt.optArray.
        JsonArray mondayArray = mondayElement == null ? null : mondayElement.getAsJsonArray();

        JsonElement tuesdayElement = JsonUtilsKt.optElement(jsonObject,
                tuesdayField);
        JsonArray tuesdayArray = tuesdayElement == null ? null : JsonUtilsKt.optArray(
                tuesdayElement);

        JsonElement wednesdayElement = JsonUtilsKt.optElement(jsonObject,
                wednesdayField);
        JsonArray wednesdayArray = wednesdayElement == null ? null : JsonUtilsKt.optArray(
                wednesdayElement);

        JsonElement thursdayElement = JsonUtilsKt.optElement(jsonObject,
                thursdayField);
        JsonArray thursdayArray = thursdayElement == null ? null : JsonUtilsKt.optArray(
                thursdayElement);

        JsonElement fridayElement = JsonUtilsKt.optElement(jsonObject,
                fridayField);
        JsonArray fridayArray = fridayElement == null ? null : JsonUtilsKt.optArray(
                fridayElement);

        JsonElement saturdayElement = JsonUtilsKt.optElement(jsonObject,
                saturdayField);
        JsonArray saturdayArray = saturdayElement == null ? null : JsonUtilsKt.optArray(
                saturdayElement);

        JsonElement sundayElement = JsonUtilsKt.optElement(jsonObject,
                sundayField);
        JsonArray sundayArray = sundayElement == null ? null : JsonUtilsKt.optArray(
                sundayElement);

        // Тип не указан: расписание интервальное, если хоть один элемент дня содержит поле "value"
        if (dataType == null) {
            // The seven day arrays are scanned in week order, and the scan stops at the first
            // element that has a "value" key. For example, {"tu":[{"value":1}]} with no data_type
            // becomes an interval schedule, while an object whose day entries lack "value", or one
            // with no day keys, stays a timestamp schedule.
            List dayArrays = ArraysKt.toList(new JsonArray[]{mondayArray, tuesdayArray, wednesdayArray,
                    thursdayArray, fridayArray, saturdayArray, sundayArray});
            Iterable iterable = (Iterable) dayArrays;

            boolean hasValue = false;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator iterator = iterable.iterator();
                while (!hasValue && iterator.hasNext()) {
                    Iterable dayArray = (Iterable) iterator.next();
                    if (dayArray == null
                            || ((dayArray instanceof Collection) && ((Collection) dayArray).isEmpty())) {
                        continue;
                    }
                    Iterator elementIterator = dayArray.iterator();
                    while (elementIterator.hasNext()) {
                        // getAsJsonObject throws IllegalStateException if a day entry is not an
                        // object, so during inference each entry scanned before the first match
                        // must be a JSON object.
                        if (((JsonElement) elementIterator.next()).getAsJsonObject().has("value")) {
                            hasValue = true;
                            break;
                        }
                    }
                }
            }
            if (hasValue) {
                dataType = ScheduleDataType.INTERVAL;
            }
        }
        // INTERVAL arrives here either from data_type or from the inference; any other value,
        // including null, builds the timestamp model.
        if (dataType == ScheduleDataType.INTERVAL) {
            recordingSchedule = new RecordingScheduleInterval(timezone, defaultMode,
                    createDayScheduleInterval(mondayArray, context),
                    createDayScheduleInterval(tuesdayArray, context),
                    createDayScheduleInterval(wednesdayArray, context),
                    createDayScheduleInterval(thursdayArray, context),
                    createDayScheduleInterval(fridayArray, context),
                    createDayScheduleInterval(saturdayArray, context),
                    createDayScheduleInterval(sundayArray, context));
        } else {
            recordingSchedule = new RecordingScheduleTimestamp(timezone, defaultMode,
                    createDayScheduleTimestamp(mondayArray, context),
                    createDayScheduleTimestamp(tuesdayArray, context),
                    createDayScheduleTimestamp(wednesdayArray, context),
                    createDayScheduleTimestamp(thursdayArray, context),
                    createDayScheduleTimestamp(fridayArray, context),
                    createDayScheduleTimestamp(saturdayArray, context),
                    createDayScheduleTimestamp(sundayArray, context));
        }
        return recordingSchedule;
    }

    /*
     * Сериализация расписания
     */
    @Override
    public JsonElement serialize(RecordingSchedule src, Type typeOfSrc,
            JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        // A null source produces an empty object {} rather than JSON null.
        if (src == null) {
            return jsonObject;
        }

        if (src.getTimezone() != null) {
            jsonObject.add(timeZoneField, new JsonPrimitive(src.getTimezone()));
        }

        // data_type is written only when the schedule reports one; without it, a later deserialize
        // falls back to the "value" inference to pick the model.
        if (src.getDataType() != null) {
            jsonObject.add(dataTypeField, new JsonPrimitive(src.getDataType().getMode()));
        }

        if (src.getDefaultMode() != null) {
            jsonObject.add(defaultModeField,
                    new JsonPrimitive(src.getDefaultMode().getMode()));
        }

        // Each day key is written only for a non-null list; the seven blocks differ only in key
        // and getter.
        if (src.getMondaySchedule() != null) {
            List<DaySchedule> mondaySchedule = src.getMondaySchedule();

            JsonArray monArray = serializeInterval(mondaySchedule, context);
            jsonObject.add(mondayField, monArray);
        }

        if (src.getTuesdaySchedule() != null) {
            List<DaySchedule> tuesdaySchedule = src.getTuesdaySchedule();

            JsonArray tuArray = serializeInterval(tuesdaySchedule, context);
            jsonObject.add(tuesdayField, tuArray);
        }

        if (src.getWednesdaySchedule() != null) {
            List<DaySchedule> wednesdaySchedule = src.getWednesdaySchedule();
            JsonArray weArray = serializeInterval(wednesdaySchedule, context);
            jsonObject.add(wednesdayField, weArray);
        }

        if (src.getThursdaySchedule() != null) {
            List<DaySchedule> thursdaySchedule = src.getThursdaySchedule();
            JsonArray thArray = serializeInterval(thursdaySchedule, context);
            jsonObject.add(thursdayField, thArray);
        }

        if (src.getFridaySchedule() != null) {
            List<DaySchedule> fridaySchedule = src.getFridaySchedule();
            JsonArray frArray = serializeInterval(fridaySchedule, context);
            jsonObject.add(fridayField, frArray);
        }

        if (src.getSaturdaySchedule() != null) {
            List<DaySchedule> saturdaySchedule = src.getSaturdaySchedule();
            JsonArray saArray = serializeInterval(saturdaySchedule, context);
            jsonObject.add(saturdayField, saArray);
        }

        if (src.getSundaySchedule() != null) {
            List<DaySchedule> sundaySchedule = src.getSundaySchedule();
            JsonArray suArray = serializeInterval(sundaySchedule, context);
            jsonObject.add(sundayField, suArray);
        }

        return jsonObject;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
