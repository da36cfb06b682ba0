package com.zentarix.sdk.logger

/**
 * Defaults: stack offset 0, depth 5, message length 4000, no listeners, no file-writer options.
 */
data class DebugRun(
  override val defaultLogStackTraceOffset: Int = 0,
  override val defaultLogStackTraceDepth: Int = 5,
  override val maxMessageLength: Int = 4000,
  override val logListeners: List<LogsSink> = emptyList(),
  override val logFormatter: LogFormatter = LogFormatterImpl,
  override val logFileWriterOption: LogFileWriterOptions? = null
) : LoggerOptions()
