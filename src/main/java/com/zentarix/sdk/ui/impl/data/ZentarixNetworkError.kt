/*
 * Adapts a possibly null NetworkError to ICallError; without an error the name and message are
 * null and the HTTP code falls back to 500.
 */
package com.zentarix.sdk.ui.impl.data

import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.ui.timeline.data.ICallable

internal data class ZentarixNetworkError(private val error: NetworkError?) : ICallable.ICallError {
    override fun getCodeName(): String? = error?.codeName

    override fun getHttpCode(): Int = error?.httpCode ?: 500

    override fun getOriginMessage(): String? = error?.originMessage
}
