/*
 * Declares the levels a Logger must provide, each taking a message plus an optional offset from
 * the call-stack bottom and stack-trace depth. Every level has a short overload that passes null
 * for both, leaving the implementation to choose defaults.
 */
package com.zentarix.sdk.logger.abstraction

interface Logger {

    /**
     * A one-argument call resolves here, since Kotlin prefers the overload needing no default
     * values.
     */
    fun verbose(what: Any?) = verbose(what, null, null)
    fun verbose(what: Any?, offsetFromCallStackBottom: Int? = null, logStackTraceDepth: Int? = null)

    fun info(what: Any?) = info(what, null, null)
    fun info(what: Any?, offsetFromCallStackBottom: Int? = null, logStackTraceDepth: Int? = null)

    fun debug(what: Any?) = debug(what, null, null)
    fun debug(what: Any?, offsetFromCallStackBottom: Int? = null, logStackTraceDepth: Int? = null)

    fun warn(what: Any?) = warn(what, null, null)
    fun warn(what: Any?, offsetFromCallStackBottom: Int? = null, logStackTraceDepth: Int? = null)

    fun error(what: Any?) = error(what, null, null)
    fun error(what: Any?, offsetFromCallStackBottom: Int? = null, logStackTraceDepth: Int? = null)

    fun critical(
        tag: String,
        what: Any?
    ) = critical(tag, what, null, null)

    fun critical(
        tag: String,
        what: Any?,
        offsetFromCallStackBottom: Int? = null,
        logStackTraceDepth: Int? = null
    )

    /**
     * Short form of assertWithStackInfo, passing null offset and depth.
     */
    fun assertPlain(what: Any?) = assertWithStackInfo(what, null, null)
    fun assertWithStackInfo(
        what: Any?,
        offsetFromCallStackBottom: Int? = null,
        logStackTraceDepth: Int? = null
    )
}
