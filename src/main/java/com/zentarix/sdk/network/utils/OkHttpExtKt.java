/*
 * Extension helpers over OkHttp types: path rebuilds a URL's path from its segments, string
 * renders a request body as UTF-8 text, and the two parameter helpers return a new HttpUrl with
 * one more query parameter. The object passed in is not modified; each URL result is built fresh
 * through a new builder.
 */
package com.zentarix.sdk.network.utils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import okio.Buffer;

public final class OkHttpExtKt {

    public static final String path(final HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        List<String> pathSegments = url.pathSegments();
        Intrinsics.checkNotNullExpressionValue(pathSegments, "pathSegments()");
        return CollectionsKt.joinToString(pathSegments, "/", "/", "", -1, "...", null);
    }

    /**
     * Writes the whole body into an in-memory buffer and reads it back as UTF-8 text.
     */
    public static final String string(final RequestBody body) {
        try {
            Intrinsics.checkNotNullParameter(body, "<this>");
            Buffer sink = new Buffer();
            body.writeTo(sink);
            String result = sink.readUtf8();
            Intrinsics.checkNotNullExpressionValue(result, "Buffer().let { buffer ->\u2026  buffer.readUtf8()\n    }");
            return result;
        } catch (Throwable thrown) {
            // An IOException from writeTo leaves unchanged through rethrow, even though this
            // method declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Takes the value as already percent-encoded: "%41" stays "%41", whereas withParamAdded would
     * send "%2541". Both helpers append, so an existing parameter with the same name is kept and
     * the name then appears twice.
     */
    public static final HttpUrl withEncodedParamAdded(final HttpUrl url, final String name, final String value) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        HttpUrl result = url.newBuilder().addEncodedQueryParameter(name, value).build();
        Intrinsics.checkNotNullExpressionValue(result, "newBuilder().addEncodedQ\u2026eter(name, value).build()");
        return result;
    }

    public static final HttpUrl withParamAdded(final HttpUrl url, final String name, final String value) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        HttpUrl result = url.newBuilder().addQueryParameter(name, value).build();
        Intrinsics.checkNotNullExpressionValue(result, "newBuilder().addQueryPar\u2026eter(name, value).build()");
        return result;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
