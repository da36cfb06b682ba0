package com.zentarix.sdk.network.utils;

import kotlin.jvm.JvmClassMappingKt;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

/**
 * Implements [java.lang.reflect.ParameterizedType] to support lighter syntax for `List`s of items.
 */
public final class ListOfJson<T> implements ParameterizedType {
    private final KClass<?> wrapped;

    public ListOfJson (KClass<T> wrapper) {
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        this.wrapped = wrapper;
    }

    @Override
    public Type getOwnerType() {
        return null; // Represents a top level class and has no owner
    }

    @Override
    public Type[] getActualTypeArguments() {
        // The only type argument comes from the wrapped class, so this type describes List of that
        // class.
        return new Type[] {JvmClassMappingKt.getJavaClass(wrapped)};
    }

    @Override
    public Class<List<?>> getRawType() {
        // The raw type is always List. The double cast is needed because List.class is typed with
        // the raw List.
        return (Class<List<?>>) (Class) List.class;
    }
}
