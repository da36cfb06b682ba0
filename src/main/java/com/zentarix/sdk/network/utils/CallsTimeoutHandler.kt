/*
 * Schedules a delayed timeout message for each network call on its own background looper thread.
 * If the message is still queued when the delay ends, the handler logs a timeout and posts a
 * FAILED status carrying a wrapped TimeoutException. Callers pair handleCall with removeCall once
 * the call finishes. The handler is built in init, so both methods work right after construction.
 */
package com.zentarix.sdk.network.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.zentarix.sdk.network.data.error.ExceptionError
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCall
import java.util.concurrent.TimeoutException

internal class CallsTimeoutHandler(
    val timeout: Long,
) {
    private val handler: Handler
    internal fun handleCall(call: NetworkCall<*>) {
        // arg1 carries the timeout only for the log and error text, while the delay itself uses
        // the full Long value.
        val msg = Message.obtain(handler, TIMEOUT_MESSAGE, timeout.toInt(), 0, call)
        handler.sendMessageDelayed(msg, timeout)
    }

    internal fun removeCall(call: NetworkCall<*>) {
        // Cancels only the pending timeout whose obj is this same call object, so other calls'
        // timers keep running.
        handler.removeMessages(TIMEOUT_MESSAGE, call)
    }

    companion object {
        fun createTimeoutError(timeout: Long = NetworkCall.SYNC_CALL_TIMEOUT, callName: String? = null) =
            ExceptionError(TimeoutException("Call took to long time ($timeout): ${callName ?: "unknown call"}"))

        private const val TIMEOUT_MESSAGE: Int = 0
    }

    init {
        val thread = HandlerThread("CallsTimeoutHandlerThread").apply {
            start()
        }
        handler = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val timeout = msg.arg1
                val networkCall = msg.obj as NetworkCall<*>
                // The request URL names the call in the timeout error message.
                val callName = networkCall.request().url.toString()
                networkCall.logCall("finish with status: TIMEOUT ($timeout)")
                val sc = createTimeoutError(timeout.toLong(), callName)
                networkCall.postStatus(CallStatusListener.CallStatus.FAILED, null, sc)
            }
        }
    }
}
