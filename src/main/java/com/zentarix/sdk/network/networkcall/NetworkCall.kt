package com.zentarix.sdk.network.networkcall

import android.os.Handler
import android.os.Looper
import com.zentarix.sdk.logger.abstraction.Logger
import com.zentarix.sdk.network.data.error.CallCanceledError
import com.zentarix.sdk.network.data.error.ExceptionError
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.data.error.NetworkErrorAdapterException
import com.zentarix.sdk.network.networkcall.CallStatusListener.CallStatus
import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import com.zentarix.sdk.network.utils.isTestRun
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A wrapper for a network call which delivers statuses of the call to a listener
 * and provides access to the underlying native call object.
 *
 * This class is responsible for:
 * * enqueuing the native call and delivering its statuses
 * * passing network error from response to the resulting error
 * * retrying and restarting the call by cloning the native call
 *
 * @property zentarixNetworkSdk the SDK instance to support the call.
 * @param call initial native call, cloned when the call is retried or restarted.
 * @property isAuthRequired the flag to track if this call requires authentication
 */
class NetworkCall<T> internal constructor(
        internal val zentarixNetworkSdk: ZentarixNetworkSdk,
        call: Call<T>,
        val isAuthRequired: Boolean,
        @JvmField internal val log: Logger
) {
    companion object {
        val SYNC_CALL_TIMEOUT = ZentarixNetworkSdk.modifiedTimeout(2)
    }

    @Volatile
    private var canceled = false
    private var outerCallback: CallStatusListener<T>? = null
    /**
     * calls is the lock for all mutable state. The last element is the current native call. The
     * list grows by one on every retry or restart and never shrinks.
     */
    @JvmField
    internal val calls: MutableList<Call<T>> = mutableListOf(call)
    /**
     * These are the statuses admitted for delivery to the listener, including those still waiting
     * on the main thread. They cap delivery at PREPARED followed by one completed status.
     */
    private val postedStatuses = arrayListOf<CallStatus>()
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    init {
        synchronized(calls) {
            log.debug("$this::${calls.size}::${currentCall.request().url}; Created")
        }
    }

    internal fun logCall(message: String) {
        synchronized(calls) {
            log.debug("$this::${calls.size}::${currentCall.request().url}; $message")
        }
    }

    /**
     * Clones the current native call of [Call] to enable retrying and restarting the call.
     */
    private fun cloneNativeCall() {
        synchronized(calls) {
            val clone = currentCall.clone()
            calls.add(clone)
        }
    }

    /**
     * Executes call with the special [handler], which responsible for delivering statuses.
     *
     * @param handler a special instance to deliver statuses based on agreements of the call.
     */
    private fun doEnqueue(handler: NetworkCallHandler<T>) = synchronized(calls) {
        // `this@NetworkCall` is needed because `this` here is the anonymous Callback.
        currentCall.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    handler.onChanged(this@NetworkCall, CallStatus.SUCCEEDED, response.body())
                } else {
                    // The FAILED branch requires response.errorBody() to be non-null; `!!` throws otherwise.
                    val networkError = NetworkError.fromErrorBody(response.errorBody()!!.string(), response.code())
                    handler.onChanged(this@NetworkCall, CallStatus.FAILED, null, networkError)
                }
            }

            override fun onFailure(call: Call<T>, throwable: Throwable) {
                // Adapter exceptions carry their own NetworkError. Any other throwable is wrapped,
                // with a fallback message when it has none.
                val error = when (throwable) {
                    is NetworkErrorAdapterException -> throwable.toNetworkError()

                    else -> ExceptionError(throwable, throwable.message ?: "Unknown error")
                }

                handler.onChanged(this@NetworkCall, CallStatus.FAILED, null, error)
            }
        })
    }

    /**
     * It is the last cloned call, otherwise the initial call is the current one.
     * Used for the correct retry mechanism.
     */
    val currentCall: Call<T>
        get() = synchronized(calls) {
            calls.last()
        }

    /**
     * Whether statuses can be delivered right away without posting to the main thread.
     * `true` when already on the main thread and in test executions.
     */
    private fun isNeedToBeCalledImmediately(): Boolean {
        // Test runs skip the main-thread post so that statuses arrive synchronously.
        return mainThreadHandler.looper.thread == Thread.currentThread() || isTestRun
    }

    /**
     * Cancels the current call if it is possible, with an appropriate error delivering: [CallCanceledError].
     * After canceling use [restart] to run the call again if needed.
     */
    fun cancel() = synchronized(calls) {
        currentCall.cancel()
        // While canceled is set, enqueue answers its listener with CallCanceledError and retry
        // returns without doing anything, until restart resets the flag.
        canceled = true
        postStatus(CallStatus.FAILED, null, CallCanceledError())
    }

    /**
     * Launches NetworkCall with a special handler and posts the statuses to the given [callback].
     * @param callback listener to track call statuses.
     */
    fun enqueue(callback: CallStatusListener<T>) {
        synchronized(calls) {

            if (canceled) return callback.postError(this, CallCanceledError())

            outerCallback = callback

            val handler = NetworkCallHandler(zentarixNetworkSdk, this, log, false, zentarixNetworkSdk.maxRetriesAllowed)

            // PREPARED is posted before the native call starts, so it is admitted while nothing
            // has been recorded yet.
            postStatus(CallStatus.PREPARED, null, null)

            doEnqueue(handler)

            // The call is tracked for timeouts until a completed status removes it in postStatus.
            zentarixNetworkSdk.callsTimeoutHandler.handleCall(this)
        }
    }

    /**
     * Blocks the thread until the network call is completed
     * and execute it synchronously.
     *
     * @return the result of the call.
     * @throws NetworkError if the call failed.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(): T {
        val latch = CountDownLatch(1)
        var result: T? = null
        var err: NetworkError? = null
        enqueue(object : CallStatusListener<T> {
            override fun onChanged(call: NetworkCall<T>?, status: CallStatus, value: T?, error: NetworkError?) {
                when (status) {
                    CallStatus.FAILED -> {
                        err = error
                    }
                    CallStatus.SUCCEEDED -> {
                        result = value
                    }
                    else -> return
                }
                latch.countDown()
            }
        })
        // This waits with no timeout until a completed status arrives.
        latch.await()
        err?.let { throw it }
        // This is an unchecked cast. For calls without a result, value is null.
        return result as T
    }

    /**
     * Suspends until the call is completed; cancelling the coroutine cancels the call.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun executeAsync() = suspendCancellableCoroutine<T> { cont ->
        val lock = AtomicBoolean(false)
        // Cancelling the coroutine cancels the network call, which delivers FAILED. Because the
        // context is then inactive, that status does not resume the continuation.
        cont.invokeOnCancellation { throwable ->
            if (throwable is CancellationException) cancel()
        }
        enqueue(object : CallStatusListener<T> {
            override fun onChanged(call: NetworkCall<T>?, status: CallStatus, value: T?, error: NetworkError?) {
                if (cont.context.isActive) {
                    // The lock makes sure the continuation is resumed only once, even if completed
                    // statuses repeat.
                    if (status.isCompleted() && lock.compareAndSet(false, true)) {
                        when(status) {
                            CallStatus.FAILED -> {
                                cont.resumeWithException(error ?: RuntimeException("Call failed"))
                            }
                            CallStatus.SUCCEEDED -> {
                                cont.resume(value as T)
                            }
                            else -> Unit
                        }
                    }
                }
            }
        })
    }

    /**
     * How many native calls were created: the initial one and its clones.
     */
    val callsCount get() = calls.size

    /**
     * Is this already canceled.
     */
    val isCanceled get() = synchronized(calls) {
        canceled
    }

    /**
     * Sends current status to any listener,
     * if it is the first or completed status and it is not already completed,
     * using [mainThreadHandler] if may not.
     *
     * @param status current status.
     * @param value result object used only for SUCCEEDED state.
     * @param error error used only for FAILED state.
     */
    fun postStatus(status: CallStatus, value: T?, error: NetworkError?): Unit? {

        // Before enqueue sets the listener there is nobody to notify, so the status is discarded
        // and null is returned. A cancel before enqueue therefore delivers nothing.
        val listener = outerCallback ?: return null

        synchronized(calls) {

            val count = postedStatuses.count()

            // Only PREPARED is admitted while nothing has been recorded. A completed status is
            // admitted while at most one status has been recorded, e.g. after PREPARED alone
            // (count 1). Once PREPARED and a completed status are both recorded (count 2),
            // everything else is dropped.
            if (!(status == CallStatus.PREPARED && count == 0 || status.isCompleted() && count <= 1)) return Unit
            postedStatuses.add(status)

            // a completed call no longer needs timeout tracking
            if (status.isCompleted()) {
                zentarixNetworkSdk.callsTimeoutHandler.removeCall(this)
            }

            // deliver directly when already on the main thread or in tests
            if (isNeedToBeCalledImmediately()) {
                deliverStatus(status, value, error, this, listener)

            } else {

                // otherwise deliver on the main thread
                mainThreadHandler.post {
                    deliverStatus(status, value, error, this, listener)
                }
            }

        }

        return Unit
    }

    /**
     * Called when the last unexpected access token update happened.
     *
     * @param error the last access token error.
     */
    fun postUnexpectedAccessTokenUpdate(error: NetworkError) {
    }

    /**
     * Returns an origin request native object from the call.
     */
    fun request() = synchronized(calls) {
        currentCall.request()
    }

    /**
     * Retries the call again by enqueuing with the saved [outerCallback].
     * Canceling the network call is required to prevent unexpected error,
     * where already completed call would be completed again on call end.
     *
     * @throws IllegalStateException if the call wasn't enqueued.
     */
    @Throws(IllegalStateException::class)
    fun restart() {
        // The listener is read before taking the lock. Calling restart before enqueue throws
        // instead of enqueuing without a listener.
        val listener = outerCallback
                ?: throw IllegalStateException("The call wasn't enqueued.")
        synchronized(calls) {
            // cancel() delivers FAILED with CallCanceledError to the existing listener before the
            // clone is made. The cleared statuses and the reset flag then let enqueue pass its
            // early return and deliver PREPARED again.
            cancel() // work with current call
            cloneNativeCall() // prepare new call
            postedStatuses.clear() // reset all statuses
            canceled = false
            enqueue(listener)
        }
    }

    /**
     * Clones the native call and enqueues it again with a handler carrying the retry parameters.
     */
    fun retry(isAuthRetry: Boolean, authVersion: Int) {
        synchronized(calls) {
            // A canceled call is not retried. Retry never reposts PREPARED, so the listener keeps
            // seeing a single status sequence.
            if (canceled) return
            cloneNativeCall() // prepare new call
            doEnqueue(NetworkCallHandler(zentarixNetworkSdk, this, log, isAuthRetry, authVersion))
        }
    }

    /**
     * Logs the status and delivers it to the global listener and to the given [listener].
     */
    @Suppress("UNCHECKED_CAST")
    private fun deliverStatus(status: CallStatus, value: T? = null, error: NetworkError? = null,
                              networkCall: NetworkCall<T>, listener: CallStatusListener<T>) {
        var message = when (status) {
            CallStatus.PREPARED -> "proceed: $status"
            CallStatus.SUCCEEDED -> "proceed: $status, value: $value"
            CallStatus.FAILED -> "proceed: $status, error: $error, message: ${error?.message}"
        }
        with(networkCall) {
            synchronized(calls) {
                log.debug("$networkCall::${calls.size}::${currentCall.request().url}; $message")
            }

            // Every delivered status reaches the global listener first, then the per-call
            // listener. The cast to Any is unchecked.
            zentarixNetworkSdk.globalCallObservable.innerListener.onChanged(networkCall as NetworkCall<Any>, status, value, error)

            listener.onChanged(networkCall, status, value, error)
        }
    }
}
