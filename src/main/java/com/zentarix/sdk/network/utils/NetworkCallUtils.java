package com.zentarix.sdk.network.utils;

import com.zentarix.sdk.network.networkcall.NetworkCall;

import h.e.c.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import k.r.c.Intrinsics;
import k.x.Charsets;
import k.x.StringsKt;

import m.HttpUrl;
import m.RequestBody;

import n.Buffer;
import n.Segment;
import n.SegmentPool;

public final class NetworkCallUtils {

    public static final boolean isAccessTokenRequest(final NetworkCall<?> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        HttpUrl url = call.request().url;
        Intrinsics.checkNotNullExpressionValue(url, "call.request().url()");
        // Only the joined URL path is tested, so query parameters never affect the result.
        return StringsKt.d(OkHttpExtKt.path(url), "/auth/oauth/token", false, 2);
    }

    public static final boolean isRefreshTokenRequest(final NetworkCall<?> call) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        // Other requests return false without touching the body.
        if (isAccessTokenRequest(call)) {
            // Drain the request body into a byte stream to inspect its grant parameters
            Buffer sink = new Buffer();
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            RequestBody requestBody = call.request().body;
            // A null body leaves the sink empty, so the loop below is skipped.
            if (requestBody != null) {
                requestBody.writeTo(sink);
            }
            Buffer buffer = sink;
            long byteCount = buffer.size;
            Intrinsics.checkNotNullParameter(byteOutput, "out");
            a.l(buffer.size, 0L, byteCount);
            Segment current = buffer.head;

            // Each pass copies at most one segment's unread bytes. For example, with 10000 bytes
            // left and a segment at pos 0, limit 8192, it copies 8192 and leaves 1808 for the next
            // segment.
            while (byteCount > 0L) {
                // A segment must exist while bytes remain, because buffer.size counts only bytes
                // held in segments.
                Intrinsics.checkNotNull(current);
                int copyLength = (int) Math.min(byteCount, current.limit - current.pos);
                byteOutput.write(current.data, current.pos, copyLength);
                current.pos += copyLength;
                // Size and pos are advanced together so the buffer stays consistent after each
                // copy.
                buffer.size -= (long) copyLength;
                byteCount -= (long) copyLength;
                // A fully read segment is unlinked from the head and returned to the pool. It must
                // not be used after recycling.
                if (current.pos == current.limit) {
                    Segment toRecycle = current;
                    current = toRecycle.pop();
                    buffer.head = current;
                    SegmentPool.recycle(toRecycle);
                }
            }
            byte[] bytes = byteOutput.toByteArray();
            Intrinsics.checkNotNullExpressionValue(bytes, "byteOutput.toByteArray()");
            Charset charset = Charsets.UTF_8;
            String s = new String(bytes, charset);
            // True only when the "refresh_token" check passes and the "password" check fails.
            return StringsKt.d(s, "refresh_token", false, 2) && !StringsKt.d(s, "password", false, 2);
        }
        return false;
    }
}
