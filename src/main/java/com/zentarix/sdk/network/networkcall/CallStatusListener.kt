package com.zentarix.sdk.network.networkcall

import androidx.annotation.UiThread
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.networkcall.CallStatusListener.CallStatus.FAILED
import com.zentarix.sdk.network.networkcall.CallStatusListener.CallStatus.PREPARED
import com.zentarix.sdk.network.networkcall.CallStatusListener.CallStatus.SUCCEEDED

/**
 * A callback for delivering the state of NetworkCall.
 */
interface CallStatusListener<T> {

    /**
     * Called when the call status changed.
     * Status changes life cycle: PREPARED -> SUCCEEDED or FAILED
     * SUCCEEDED includes [value] (may be `null` for calls without a result).
     * FAILED includes corresponding [error]
     *
     * @param call an instance of the current NetworkCall, may be `null`.
     * @param status current call status.
     * @param value current call result object if success, `null` otherwise.
     * @param error current call error if error, or `null` otherwise.
     */
    @UiThread
    fun onChanged(call: NetworkCall<T>?, status: CallStatus, value: T? = null, error: NetworkError? = null)

    /**
     * Current call status.
     */
    enum class CallStatus {

        /**
         * Call prepared, ready to execute.
         */
        PREPARED,

        /**
         * Requested data ready.
         */
        SUCCEEDED,

        /**
         * Failure happened.
         */
        FAILED;

        /**
         * Whether the status is a final one.
         *
         * @return `true` if call completed anyway, `false` otherwise.
         */
        fun isCompleted(): Boolean = this == SUCCEEDED || this == FAILED
    }
}

/**
 * A shortcut for delivering an error status of a call.
 *
 * @param call an instance of the call.
 * @param e an error to deliver.
 */
internal fun <T> CallStatusListener<T>.postError(call: NetworkCall<T>? = null, e: NetworkError? = null) =
        onChanged(call, FAILED, null, e)

/**
 * A shortcut for delivering a prepared status of a call.
 *
 * @param call an instance of the call.
 */
internal fun <T> CallStatusListener<T>.postPrepared(call: NetworkCall<T>? = null) =
        onChanged(call, PREPARED, null, null)

/**
 * A shortcut for delivering a successful status of a call with the given [value].
 *
 * @param call an instance of the call.
 * @param value value to deliver.
 */
internal fun <T> CallStatusListener<T>.postValue(call: NetworkCall<T>?, value: T?) =
        onChanged(call, SUCCEEDED, value, null)

/**
 * A shortcut for delivering a successful status of a call with no resulting value.
 *
 * @param call an instance of the call.
 */
internal fun <T> CallStatusListener<T>.postVoidValue(call: NetworkCall<T>? = null) =
        postValue(call, null)
