/*
 * Gson deserializer that flattens the "services" object into one NotificationChannels list. Each
 * service's value is treated as an array of arrays, and every inner array is wrapped in
 * NotificationChannels and appended; the service keys themselves are not kept.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentarix.sdk.network.data.v4.NotificationChannels;
import com.zentarix.sdk.network.utils.JsonUtilsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannelsDeserializer implements JsonDeserializer<NotificationChannels> {
    @Override
    public NotificationChannels deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<JsonArray> arraysChannels;
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        NotificationChannels outList = new NotificationChannels();
        JsonElement optElement = JsonUtilsKt.optElement(json, "services");
        // Without a usable services object the result is the empty list.
        JsonObject services = optElement == null ? null : JsonUtilsKt.optObject(optElement);
        if (services != null) {
            for (Map.Entry<String, JsonElement> entry : services.entrySet()) {
                JsonElement channels = entry.getValue();
                Intrinsics.checkNotNullExpressionValue(channels, "channels");
                JsonArray channelsArray = JsonUtilsKt.optArray(channels);
                // A service whose value is not an array contributes nothing.
                if (channelsArray == null) {
                    arraysChannels = null;
                } else {
                    arraysChannels = new ArrayList<>();
                    for (JsonElement element : channelsArray) {
                        JsonArray channelArray = JsonUtilsKt.optArray(element);
                        // Elements of the outer array that are not arrays are skipped.
                        if (channelArray != null) {
                            arraysChannels.add(channelArray);
                        }
                    }
                }
                if (arraysChannels != null) {
                    for (JsonArray array : arraysChannels) {
                        // Lists are appended in service order, then array order, so channels from
                        // all services end up in one list.
                        outList.addAll(new NotificationChannels(array));
                    }
                }
            }
        }
        return outList;
    }
}
