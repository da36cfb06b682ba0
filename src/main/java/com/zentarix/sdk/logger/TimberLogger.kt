/*
 * Routes the Logger calls to Timber and decides which tree is planted. init stores the options,
 * shuts down file writers in the current forest, uproots every tree, then for a DebugRun plants
 * one TreeImpl whose sinks are the caller's listeners plus an optional LogFileWriter. A DryRun
 * leaves the forest empty, so log calls reach no tree. Level methods fill offset and depth
 * defaults from the stored options.
 */
package com.zentarix.sdk.logger

import android.util.Log
import com.zentarix.sdk.logger.abstraction.Logger
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * The tag of the entries the planted tree collects.
 */
internal const val currentPlatform = "android"

/**
 * Reports a failure inside the logger itself straight to the platform log, since the tree that
 * failed may be the one Timber would use.
 */
fun logInternalError(e: Throwable) {
    Log.e(currentPlatform, "logger internal error", e)
}

object TimberLogger : Logger {

    /**
     * Priority handed to Timber.log for critical entries; it is above Log.ASSERT (7), so it
     * differs from every platform level.
     */
    const val LOG_CRITICAL = 8

    /**
     * Read by getOffset and getLogDepth; null until init runs, so both fall back to 0.
     */
    private var lastSetOptions: LoggerOptions? = null

    fun flush() {
        Timber.forest().forEach { tree ->
            if (tree is TreeImpl) {
                tree.sinks?.forEach { sink ->
                    if (sink is LogFileWriter) {
                        sink.flush()
                    }
                }
            }
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun init(initOptions: LoggerOptions) {
        // Stored before the trees are rebuilt, so defaults follow these options even if a later
        // step throws.
        lastSetOptions = initOptions

        // uprootAll only drops the trees and does not touch their sinks, so file writers are shut
        // down first.
        Timber.forest().forEach { plantedTree ->
            if (plantedTree is TreeImpl) {
                plantedTree.sinks?.forEach { sink ->
                    if (sink is LogFileWriter) {
                        sink.shutDown()
                    }
                }
            }
        }

        Timber.uprootAll()

        when (initOptions) {
            is DryRun -> {
                // all listeners should be unplanted
            }

            is DebugRun -> {
                var logFileWriter: LogFileWriter? = null

                initOptions.logFileWriterOption?.let { option ->
                    val logsFolderManager = LogsFolderManagerImpl(
                        baseDir = option.logsFolder,
                        maxFilesCount = option.logFilesMaxCount,
                        maxFolderSizeBytes = option.maxLogsSizeBytes,
                        archiveOldLogFiles = option.archiveOldLogs
                    )

                    val executor = Executors.newSingleThreadExecutor()

                    logFileWriter = LogFileWriter(option.minLogLevelToWrite, logsFolderManager, executor)
                }

                // A copy, so adding the file writer leaves initOptions.logListeners unchanged.
                val listeners = ArrayList<LogsSink>(initOptions.logListeners)

                logFileWriter?.let { listeners.add(it) }

                Timber.plant(
                    TreeImpl(
                        minLogLevelToCollect = 0,
                        minLogLevelToCollectMaxMessageLength = 1,
                        tag = currentPlatform,
                        maxLogLeghth = initOptions.maxMessageLength,
                        logListeners = listeners,
                        entryFormatter = initOptions.logFormatter
                    )
                )
            }
        }
    }

    @Throws(IOException::class)
    fun getArchivedLogs(folder: File): File? {
        // Uses the first LogFileWriter among the planted trees' sinks, flushed before archiving;
        // returns null when none is planted, as after a DryRun or a DebugRun without a file
        // option.
        return Timber.forest().filterIsInstance<TreeImpl>().flatMap { it.sinks }
            .filterIsInstance<LogFileWriter>().firstOrNull()?.let { logFileWriter ->
                logFileWriter.flush()
                // This return leaves getArchivedLogs itself, not just the let block.
                return logFileWriter.logFilesManager?.getArchivedLogs(folder)
            }
    }

    override fun verbose(what: Any?, offsetFromCallStackBottom: Int?, logStackTraceDepth: Int?) {
        // A null message logs nothing; offset and depth follow the string as Timber format
        // arguments.
        what?.toString()?.apply {
            Timber.v(this, getOffset(offsetFromCallStackBottom), getLogDepth(logStackTraceDepth))
        }
    }

    override fun debug(what: Any?, offsetFromCallStackBottom: Int?, logStackTraceDepth: Int?) {
        what?.toString()?.apply {
            Timber.d(this, getOffset(offsetFromCallStackBottom), getLogDepth(logStackTraceDepth))
        }
    }

    override fun info(what: Any?, offsetFromCallStackBottom: Int?, logStackTraceDepth: Int?) {
        what?.toString()?.apply {
            Timber.i(this, getOffset(offsetFromCallStackBottom), getLogDepth(logStackTraceDepth))
        }
    }

    override fun warn(what: Any?, offsetFromCallStackBottom: Int?, logStackTraceDepth: Int?) {
        what?.toString()?.apply {
            Timber.w(this, getOffset(offsetFromCallStackBottom), getLogDepth(logStackTraceDepth))
        }
    }

    override fun error(what: Any?, offsetFromCallStackBottom: Int?, logStackTraceDepth: Int?) {
        what?.toString()?.apply {
            Timber.e(this, getOffset(offsetFromCallStackBottom), getLogDepth(logStackTraceDepth))
        }
    }

    override fun critical(
        tag: String,
        what: Any?,
        offsetFromCallStackBottom: Int?,
        logStackTraceDepth: Int?
    ) {
        // Timber.tag applies a one-time tag to the next log call made on this thread.
        Timber.tag(tag)
        what?.toString()?.apply {
            // The tag also travels as a third format argument after offset and depth.
            Timber.log(
                LOG_CRITICAL,
                this,
                getOffset(offsetFromCallStackBottom),
                getLogDepth(logStackTraceDepth),
                tag
            )
        }
    }

    override fun assertWithStackInfo(
        what: Any?,
        offsetFromCallStackBottom: Int?,
        logStackTraceDepth: Int?
    ) {
        what?.toString()?.apply {
            Timber.log(Log.ASSERT, this, getOffset(offsetFromCallStackBottom), getLogDepth(logStackTraceDepth))
        }
    }

    /**
     * Explicit depth wins, then the DebugRun default, then 0: null depth with
     * defaultLogStackTraceDepth = 5 gives 5.
     */
    private fun getLogDepth(depth: Int?) = depth
        ?: (lastSetOptions as? DebugRun)?.defaultLogStackTraceDepth
        ?: 0

    /**
     * Same order as getLogDepth, using defaultLogStackTraceOffset.
     */
    private fun getOffset(offset: Int?): Int = offset
        ?: (lastSetOptions as? DebugRun)?.defaultLogStackTraceOffset
        ?: 0
}
