/*
 * Gson factory that lets any Collection type also be read from a JSON object keyed by id. Such an
 * object is turned into an array, each key is copied into its element as "id", and the array is
 * handed to the adapter Gson would otherwise use; arrays and other tokens go straight to that
 * adapter, and writing is always left to it.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectedArrayTypeAdapterFactory implements TypeAdapterFactory {
    public static final Companion Companion = new Companion(null);
    private static final String ID_KEY = "id";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(type, "type");
        // Returning null for non-Collection types makes Gson try the other factories.
        if (!Collection.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return new ObjectedArrayTypeAdapter<>(gson, type);
    }

    public final class ObjectedArrayTypeAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final TypeAdapter<JsonObject> jsonObjectAdapter;

        public ObjectedArrayTypeAdapter(Gson gson, TypeToken<T> type) {
            Intrinsics.checkNotNullParameter(gson, "gson");
            Intrinsics.checkNotNullParameter(type, "type");
            // getDelegateAdapter skips this factory, so the delegate is the next adapter for the
            // type and does not call back here.
            this.delegate = gson.getDelegateAdapter(ObjectedArrayTypeAdapterFactory.this, type);
            this.jsonObjectAdapter = gson.getAdapter(JsonObject.class);
        }

        // turns an object keyed by id into an array, keeping each key as the element's "id"
        private final JsonArray toArray(JsonObject jsonObject) {
            JsonArray array = new JsonArray();
            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
            Intrinsics.checkNotNullExpressionValue(entries, "entrySet()");
            for (Map.Entry<String, JsonElement> entry : entries) {
                String id = entry.getKey();
                JsonElement element = entry.getValue();
                if (element instanceof JsonObject) {
                    ((JsonObject) element).addProperty(ObjectedArrayTypeAdapterFactory.ID_KEY, id);
                }
                array.add(element);
            }
            return array;
        }

        @Override
        public void write(JsonWriter writer, T value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            // Writing always uses the delegate, so collections are written in its array form, not
            // as a keyed object.
            this.delegate.write(writer, value);
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Only an object is rewritten; arrays and null go to the delegate unchanged.
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                return this.delegate.read(reader);
            }
            JsonObject root = this.jsonObjectAdapter.read(reader);
            TypeAdapter<T> typeAdapter = this.delegate;
            Intrinsics.checkNotNullExpressionValue(root, "root");
            // Keys keep their entry order, e.g. {"a":{"x":1},"b":{"x":2}} is read as
            // [{"x":1,"id":"a"},{"x":2,"id":"b"}].
            return typeAdapter.fromJsonTree(toArray(root));
        }
    }
}
