/*
 * Gives the current log file and archived ones by index.
 */
package com.zentarix.sdk.logger

import java.io.File
import java.io.IOException

interface LogsFolderManager {
  val logsFile: File

  @Throws(IOException::class)
  fun getArchivedLogs(logsFile: File, index: Int = 0): File
}
