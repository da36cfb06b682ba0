/*
 * Detects a Robolectric test run and renders a network call as a curl command line. The command
 * holds the method, the URL, the body and the headers. When the request needs auth and a token is
 * given, the token goes into the query. A null call gives an empty string.
 */
package com.zentarix.sdk.network.utils

import android.os.Build
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.annotation.RequestUtilsKt
import okio.Buffer
import java.nio.charset.Charset

internal val isTestRun = Build.FINGERPRINT == "robolectric"

// builds a curl command line that replays the request
fun NetworkCall<*>?.toCurl(accessToken: String? = null): String {
    // On a null receiver the run block is skipped, and orEmpty turns the null result into "".
    return this
        ?.run {
            val builder = StringBuilder()
            builder.append("curl -X ")
            val request = request()
            builder.append(request.method).append(" ")
            var url = request.url
            val isAuthRequired = RequestUtilsKt.isAuthRequired(request)
            // The token is added only when the request needs auth and a token is passed; otherwise
            // the URL stays unchanged.
            if (isAuthRequired && accessToken != null) {
                // put the access token into the query
                val urlBuilder = url.newBuilder()
                urlBuilder.addQueryParameter("access_token", accessToken)
                url = urlBuilder.build()
            }
            builder.append(url.toString())
            if (request.body != null) {
                val buffer = Buffer()
                // The body is written into an okio Buffer and read back as text using the platform
                // default charset.
                request.body!!.writeTo(buffer)
                builder.append(" -d '")
                    .append(buffer.readString(Charset.defaultCharset()))
                    .append('\'')
            }
            // When there are no headers, no -H options are added.
            request.headers.takeIf { it.size > 0 }?.let {
                it
                    .names()
                    .map { name ->
                        val values = it.values(name).joinToString(", ")
                        name to values
                    }
                    .forEach { (header, value) ->
                        builder.append(" -H '").append(header).append(":").append(value).append("'")
                    }
            }
            builder.toString()
        }
        .orEmpty()
}
