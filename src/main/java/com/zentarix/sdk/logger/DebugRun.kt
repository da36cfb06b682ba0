/*
 * Holds debug logger settings such as stack trace offset and depth, message cap, sinks, formatter
 * and optional file output.
 */
package com.zentarix.sdk.logger

data class DebugRun(
  val defaultLogStackTraceOffset: Int = 0,
  val defaultLogStackTraceDepth: Int = 5,
  val maxMessageLength: Int = 4000,
  val logListeners: List<LogsSink> = emptyList(),
  val logFormatter: LogFormatter = LogFormatterImpl.INSTANCE,
  val logFileWriterOption: LogFileWriterOptions? = null
) : LoggerOptions()
