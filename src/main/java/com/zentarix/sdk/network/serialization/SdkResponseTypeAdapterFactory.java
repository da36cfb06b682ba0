/*
 * Strips the service's response envelope before Gson maps the payload to the requested type.
 * create returns a SdkResponseTypeAdapter for every type, and that adapter inspects each JSON
 * value it reads. For objects with a boolean "success", it takes the payload from "result" or
 * "response", and it lifts out an "items" array for collection targets. A false success under
 * "response" is turned into an Api4NetworkException. Input that does not match the envelope shape
 * goes unchanged to the delegate adapter, and writing never adds an envelope.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zentarix.sdk.network.service.v4.Api4Error;
import com.zentarix.sdk.network.service.v4.Api4NetworkException;

import java.io.IOException;
import java.util.Collection;

/**
 * Фабрика для создания TypeAdapter, который уберет лишнюю обертку из ответов c API
 */
public final class SdkResponseTypeAdapterFactory implements TypeAdapterFactory {

    public static final Companion Companion = new Companion();
    private static final String SUCCESS_FIELD_KEY = "success";
    private static final String NESTED_RESULT_KEY_V4 = "response";
    private static final String NESTED_RESULT_KEY_V5 = "result";
    private static final String ITEMS_ARRAY_RESULT_KEY = "items";

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return (TypeAdapter<T>) new SdkResponseTypeAdapter(gson, type);
    }

    /**
     * TypeAdapter читающий ответы сервиса.
     */
    public final class SdkResponseTypeAdapter<T> extends TypeAdapter<T> {

        private final Gson gson;
        private final TypeAdapter<T> delegate;
        private final TypeAdapter<JsonObject> jsonObjectAdapter;
        private final boolean isCollection;

        public SdkResponseTypeAdapter(Gson gson, TypeToken<T> type) {
            this.gson = gson;
            // Passing this factory makes Gson return the next matching adapter after it, so the
            // delegate does the real mapping without re-entering this adapter; that is why the
            // adapter is an inner class.
            this.delegate = gson.getDelegateAdapter(SdkResponseTypeAdapterFactory.this, type);
            this.jsonObjectAdapter = gson.getAdapter(JsonObject.class);
            // Checked on the raw type, so targets such as List<Foo> or Set<Foo> qualify for the
            // "items" unwrapping.
            this.isCollection = Collection.class.isAssignableFrom(type.getRawType());
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            // Arrays, primitives and nulls are streamed straight to the delegate without building
            // a tree.
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                return this.delegate.read(reader);
            }

            JsonObject fullJson = jsonObjectAdapter.read(reader);
            JsonElement successElement = fullJson.get(SUCCESS_FIELD_KEY);
            boolean isValidSuccessElement = successElement instanceof JsonPrimitive &&
                    ((JsonPrimitive) successElement).isBoolean();
            if (!isValidSuccessElement) {
                // An object without a boolean "success" is treated as the payload itself.
                return delegate.fromJsonTree(fullJson);
            }

            JsonElement resultElement;
            JsonPrimitive primitiveSuccess = (JsonPrimitive) successElement;
            // "result" wins over "response" when both exist, and on this path a false success does
            // not throw; only the "response" path turns failures into Api4NetworkException.
            if (fullJson.has(NESTED_RESULT_KEY_V5)) {
                resultElement = fullJson.get(NESTED_RESULT_KEY_V5);
            } else if (fullJson.has(NESTED_RESULT_KEY_V4)) {
                resultElement = fullJson.get(NESTED_RESULT_KEY_V4);
                if (!primitiveSuccess.getAsBoolean()) {
                    Api4Error api4Error = this.gson.fromJson(resultElement, Api4Error.class);
                    throw new Api4NetworkException(api4Error);
                }
            } else {
                return delegate.fromJsonTree(fullJson);
            }

            if (!(resultElement instanceof JsonObject)) {
                return delegate.fromJsonTree(resultElement);
            }

            if (isCollection) {
                // For example, {"success":true,"result":{"items":[1,2]}} read as List<Integer>
                // gives [1,2], while a non-collection type maps the whole result object. If
                // "items" is missing or not an array, the result object itself goes to the
                // delegate.
                JsonElement itemsElement = ((JsonObject) resultElement).get(ITEMS_ARRAY_RESULT_KEY);
                if (itemsElement instanceof JsonArray) {
                    return delegate.fromJsonTree(itemsElement);
                }
            }
            return delegate.fromJsonTree(resultElement);
        }

        @Override
        public void write(JsonWriter writer, T value) throws IOException {
            delegate.write(writer, value);
        }

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
