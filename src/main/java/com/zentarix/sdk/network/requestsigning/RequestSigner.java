/*
 * Signs outgoing OkHttp requests by adding two query parameters. signRequest first appends "cseq"
 * (a per-instance session id plus a tick), then hashes the method, path, query and body of that
 * sequenced URL, passes the hash to the supplied secret function and appends its result as "cs".
 * The session is fixed for the life of the signer, and only the tick changes between requests.
 */
package com.zentarix.sdk.network.requestsigning;

import com.zentarix.sdk.network.utils.OkHttpExtKt;
import com.zentarix.sdk.network.utils.RandomUtilsKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class RequestSigner {
    /**
     * Maps the SHA-1 hex hash of the request to the value sent in the "cs" parameter.
     */
    private final Function1<String, String> secretSinger;
    private final String session;

    @SuppressWarnings("unchecked")
    public RequestSigner(Function1<? super String, String> secretSinger) {
        Intrinsics.checkNotNullParameter(secretSinger, "secretSinger");
        this.secretSinger = (Function1<String, String>) secretSinger;
        // A random 8-character alphanumeric id chosen once per signer; each cseq value starts with
        // it.
        this.session = RandomUtilsKt.genAlphaNumericString(8);
    }

    private final HttpUrl getSequencedUrl(Request request) {
        HttpUrl requestUrl = request.url();
        Intrinsics.checkNotNullExpressionValue(requestUrl, "request.url()");
        // The parameter value is session, colon, tick, e.g. "ab12CD34:17".
        return OkHttpExtKt.withEncodedParamAdded(
                requestUrl, "cseq",
                Intrinsics.stringPlus(this.session + ':', Long.valueOf(RequestSignerKt.monotonicTick()))
        );
    }

    /**
     * The hash covers the sequenced URL, so cseq is part of the hashed query; the four parts are
     * joined with ':' and SHA-1 hashed, e.g. "GET:/path:a=1&cseq=ab12CD34:17:".
     */
    private final String getSequencedRequestHash(Request request, HttpUrl sequencedUrl) {
        String[] parts = new String[4];
        parts[0] = request.method();
        parts[1] = OkHttpExtKt.path(sequencedUrl);
        parts[2] = sequencedUrl.encodedQuery();
        RequestBody body = request.body();
        // A request without a body, or a body whose string is null, contributes an empty last
        // part.
        String bodyString = body == null ? null : OkHttpExtKt.string(body);
        if (bodyString == null) {
            bodyString = "";
        }
        parts[3] = bodyString;
        List<String> metaParts = CollectionsKt.listOf(parts);
        return HashEncodingKt.sha1(CollectionsKt.joinToString(metaParts, ":", "", "", -1, "...", null));
    }

    public final Request signRequest(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        HttpUrl sequencedRequestUrl = getSequencedUrl(request);
        String sequencedRequestHash = getSequencedRequestHash(request, sequencedRequestUrl);
        // cs is added only after the hash is computed, so it is never part of its own hashed
        // query.
        HttpUrl withHashUrl = OkHttpExtKt.withEncodedParamAdded(
                sequencedRequestUrl, "cs", this.secretSinger.invoke(sequencedRequestHash)
        );
        return request.newBuilder().url(withHashUrl).build();
    }
}
