/*
 * Sets the log file folder, minimum level, file count and size limits, and archiving.
 */
package com.zentarix.sdk.logger

import java.io.File

data class LogFileWriterOptions(
  val logsFolder: File,
  val minLogLevelToWrite: Int = 2,
  val logFilesMaxCount: Int = 10,
  val maxLogsSizeBytes: Long = 32L * 1024 * 1024, // 32 Mb
  val archiveOldLogs: Boolean = true,
)
