package com.zentarix.sdk.logger

import timber.log.Timber

/**
 * The tree [TimberLogger] plants. Entries of priority [minLogLevelToCollect] and above go to
 * [sinks] with the caller's stack; messages of priority [minLogLevelToCollectMaxMessageLength] and
 * above are cut to [maxLogLeghth] characters. TimberLogger passes the stack offset and depth as
 * the two format arguments of each entry.
 */
class TreeImpl(
    private val minLogLevelToCollect: Int,
    private val minLogLevelToCollectMaxMessageLength: Int,
    private val tag: String,
    private val maxLogLeghth: Int,
    logListeners: List<LogsSink>,
    private val entryFormatter: LogFormatter
) : Timber.Tree() {

    val sinks: List<LogsSink> = logListeners

    private val stackArgs = ThreadLocal<Array<out Any?>>()

    override fun isLoggable(tag: String?, priority: Int) = priority >= minLogLevelToCollect

    override fun formatMessage(message: String, args: Array<out Any?>): String {
        stackArgs.set(args)
        return message
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val args = stackArgs.get()
        stackArgs.remove()
        val offset = args?.getOrNull(0) as? Int ?: 0
        val depth = args?.getOrNull(1) as? Int ?: 0
        val stack = Thread.currentThread().stackTrace
        // the first frame below Timber and TimberLogger is the caller
        val callerIndex = stack.indexOfLast {
            it.className.startsWith("timber.log.") || it.className == TimberLogger::class.java.name
        } + 1
        val callStack = stack.drop(callerIndex + offset).take(depth).toTypedArray()
        val text = if (priority >= minLogLevelToCollectMaxMessageLength) message.take(maxLogLeghth) else message
        sinks.forEach { it.sink(priority, tag ?: this.tag, text, callStack) }
    }
}
