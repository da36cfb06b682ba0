/*
 * Lets a collection accept either a JSON array or a lone value. A non-array input is wrapped in a
 * one-element array, and the array is then handed back to the Gson context with the original
 * collection type, so element parsing stays with the registered adapters.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Парсер коллекций c допущением, что сервис может возвращать вместо коллекции единственный элемент коллекции
 */
public final class SingleElementAsCollectionDeserializer<T> implements JsonDeserializer<Collection<? extends T>> {

    @Override
    public Collection<T> deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonArray array;

        if (json instanceof JsonArray) {
            array = (JsonArray) json;
        } else {
            array = new JsonArray();
            // For example, {"id":1} becomes [{"id":1}], so the result is a collection of size one.
            array.add(json);
        }

        Object deserializedObj = context.deserialize(array, typeOfT);

        return (Collection) deserializedObj;
    }

}
