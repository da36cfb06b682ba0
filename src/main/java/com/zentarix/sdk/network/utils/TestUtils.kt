package com.zentarix.sdk.network.utils

import android.os.Build
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.annotation.isAuthRequired
import n.f_2
import java.nio.charset.Charset

/**
 * Robolectric reports "robolectric" as the build fingerprint.
 */
internal val isTestRun = Build.FINGERPRINT == "robolectric"

// builds a curl command line that replays the request
fun NetworkCall<*>?.toCurl(accessToken: String? = null): String {
    // A null call gives an empty string.
    return this
        ?.run {
            val builder = StringBuilder()
            builder.append("curl -X ")
            val request = request()
            builder.append(request.c).append(" ")
            var url = request.b
            val isAuthRequired = request.isAuthRequired()
            // The token is added only when the request needs auth and a token was passed.
            if (isAuthRequired && accessToken != null) {
                // put the access token into the query
                val urlBuilder = url.f()
                urlBuilder.c("access_token", accessToken)
                url = urlBuilder.d()
            }
            builder.append(url.j)
            if (request.e != null) {
                // The body is written into a buffer and read back with the platform default
                // charset.
                val buffer = f_2()
                request.e!!.d(buffer)
                builder.append(" -d '")
                    .append(buffer.w(Charset.defaultCharset()))
                    .append('\'')
            }
            // Header options are added only when there is at least one header, one -H per name.
            request.d.takeIf { it.size() > 0 }?.let {
                it
                    .names()
                    .map { name ->
                        val values = it.a(name)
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
