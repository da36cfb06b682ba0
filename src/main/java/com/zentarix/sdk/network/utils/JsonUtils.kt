package com.zentarix.sdk.network.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import java.util.concurrent.atomic.AtomicReference

/**
 * Returns null instead of throwing when the element is not a T.
 */
public inline fun <reified T : JsonElement> JsonElement.opt(): T? {
    return this as? T
}

public fun JsonElement.optObject(): JsonObject? {
    return this as? JsonObject
}

public fun JsonElement.optArray(): JsonArray? {
    return this as? JsonArray
}

/**
 * Null when this is not an object or when the key is absent.
 */
public fun JsonElement.optElement(key: String): JsonElement? {
    val jsonObject = optObject()
    return jsonObject?.get(key)
}

public fun JsonElement.optString(key: String): String? {
    val jsonElement = optElement(key)
    val jsonPrimitive = jsonElement?.opt<JsonPrimitive>()
    return jsonPrimitive?.asString
}

/**
 * Falls back on a missing key, a JSON null or non-primitive value, or text that does not parse,
 * e.g. "abc".
 */
public fun JsonElement.optInt(key: String, fallback: Int = 0): Int {
    return try {
        val jsonElement = optElement(key)
        val jsonPrimitive = jsonElement?.opt<JsonPrimitive>()
        jsonPrimitive?.asInt ?: fallback
    } catch (ignored: Throwable) {
        fallback
    }
}

/**
 * Falls back on a missing key or a non-primitive value; conversion errors are caught and give the
 * fallback too.
 */
public fun JsonElement.optBoolean(key: String, fallback: Boolean = false): Boolean {
    return try {
        val jsonElement = optElement(key)
        val jsonPrimitive = jsonElement?.opt<JsonPrimitive>()
        jsonPrimitive?.asBoolean ?: fallback
    } catch (ignored: Throwable) {
        fallback
    }
}

public fun JsonElement.optFloat(key: String, fallback: Float = 0f): Float {
    return try {
        val jsonElement = optElement(key)
        val jsonPrimitive = jsonElement?.opt<JsonPrimitive>()
        jsonPrimitive?.asFloat ?: fallback
    } catch (ignored: Throwable) {
        fallback
    }
}

// maps every declared field of the object to its value, keyed by its serialized name if any
// this function modifies 'accessible' field of the Field instance itself to true, please do not rely on this to
// be always true and set it explicitly on all Field instances if it's required
public fun Any.asFieldToValueMapWithRegardToSerializedName(): Map<String, Any?> {
    val parentClass = this::class.java
    // Only fields declared on the runtime class itself are listed; inherited ones are not.
    return parentClass.declaredFields.map { field ->
        val serializedName = field.getAnnotation(SerializedName::class.java)
        // Private fields must be made accessible, or get would throw IllegalAccessException.
        if (!field.isAccessible) {
            field.isAccessible = true
        }
        // If two fields map to the same name, toMap keeps the later one.
        val fieldName = serializedName?.value ?: field.name
        fieldName to field.get(this)
    }.toMap()
}

// return the list of field names with expected serialized names if any
public fun Class<*>.getDeclaredFieldNamesWithRegardToSerializedName(): List<String> {
    val parentClass = this
    return parentClass.declaredFields.map { field ->
        val serializedName = field.getAnnotation(SerializedName::class.java)
        // Same naming rule as asFieldToValueMapWithRegardToSerializedName, without reading values.
        serializedName?.value ?: field.name
    }
}

// modify the immutable object in functional way
public fun <T> AtomicReference<T>.modifyImmutable(f: (T) -> T) = set(f(get()))
