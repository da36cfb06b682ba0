/*
 * Builds a SharedEvent from a JSON object whose top-level strings describe the shared clip and
 * whose optional "source" object identifies the camera, time and origin. Missing top-level strings
 * become "<unknown>", and CameraTag forms the camera id from the source's server and camera
 * number. A missing source yields camera 0, a time value of 0, and a null source id and type.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentarix.sdk.core.data.CameraTag;
import com.zentarix.sdk.network.data.v4.SharedEvent;
import com.zentarix.sdk.network.utils.JsonUtilsKt;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Парсер объекта SharedEvent
 *
 * @see SharedEvent
 */
public final class SharedEventDeserializer implements JsonDeserializer<SharedEvent> {

    @Override
    public SharedEvent deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject source = JsonUtilsKt.optElement(json, "source") != null
                ? JsonUtilsKt.optObject(JsonUtilsKt.optElement(json, "source"))
                : null;

        String missingValue = "<unknown>";
        // The camera number defaults to 0 and the server to null both when "source" is missing and
        // when these keys are absent inside it.
        String cameraId = CameraTag.Companion.cameraIdOf(
                source != null ? JsonUtilsKt.optString(source, "server") : null,
                source != null ? JsonUtilsKt.optInt(source, "camera", 0) : 0
        );

        // Date reads the value as milliseconds; a missing "time" gives new Date(0L), and getAsLong
        // fails on values Gson cannot read as a long.
        Date date = new Date(source != null && JsonUtilsKt.optElement(source, "time") != null
                ? JsonUtilsKt.optElement(source, "time").getAsLong() : 0L);

        String rawToken = JsonUtilsKt.optString(json, "token");
        String token = rawToken != null ? rawToken : "<unknown>";

        String rawPage = JsonUtilsKt.optString(json, "page");
        String page = rawPage != null ? rawPage : "<unknown>";

        String rawName = JsonUtilsKt.optString(json, "name");
        String name = rawName != null ? rawName : "<unknown>";

        String rawDescription = JsonUtilsKt.optString(json, "description");
        String description = rawDescription != null ? rawDescription : "<unknown>";

        String rawClip = JsonUtilsKt.optString(json, "clip");
        String clip = rawClip != null ? rawClip : "<unknown>";

        String rawPreview = JsonUtilsKt.optString(json, "preview");
        String preview = rawPreview != null ? rawPreview : missingValue;

        String sourceType = null;
        String sourceId = source != null ? JsonUtilsKt.optString(source, "id") : null;

        if (source != null) {
            sourceType = JsonUtilsKt.optString(source, "type");
        }

        // The constructor order differs from the reading order: cameraId sits between description
        // and clip, and sourceId comes before sourceType.
        return new SharedEvent(token, page, name, description, cameraId, clip, preview, sourceId, sourceType, date);
    }

}
