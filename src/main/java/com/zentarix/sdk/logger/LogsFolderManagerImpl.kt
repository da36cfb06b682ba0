package com.zentarix.sdk.logger

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Keeps the log files in [baseDir], one plain-text file a day. When the folder is first used, the
 * older plain-text logs are zipped if [archiveOldLogFiles], and the oldest files are deleted while
 * there are more than [maxFilesCount] of them or they take more than [maxFolderSizeBytes].
 */
class LogsFolderManagerImpl(
    private val baseDir: File,
    private val maxFilesCount: Int,
    private val maxFolderSizeBytes: Long,
    private val archiveOldLogFiles: Boolean
) : LogsFolderManager {

    private val resolver: LogFileResolver = LogFileResolverImpl()

    override val logsFile: File by lazy {
        baseDir.mkdirs()
        val current = File(baseDir, resolver.nameForNewLogsFile + ".txt")
        if (archiveOldLogFiles) {
            logFiles().filter { it != current && resolver.resolveFileType(it) == ResolvedFileType.PLAIN_TEXT_LOG }
                .forEach { old ->
                    zip(listOf(old), File(baseDir, old.nameWithoutExtension + ".zip"))
                    old.delete()
                }
        }
        var count = 0
        var size = 0L
        logFiles().sortedByDescending { it.lastModified() }.forEach { file ->
            count++
            size += file.length()
            if (file != current && (count > maxFilesCount || size > maxFolderSizeBytes)) file.delete()
        }
        current
    }

    override fun getArchivedLogs(logsFile: File, index: Int): File {
        logsFile.mkdirs()
        val archive = File(logsFile, "logs-$index.zip")
        zip(logFiles(), archive)
        return archive
    }

    private fun logFiles(): List<File> =
        baseDir.listFiles()?.filter { resolver.resolveFileType(it) != ResolvedFileType.NOT_LOG }.orEmpty()

    private fun zip(files: List<File>, archive: File) {
        ZipOutputStream(archive.outputStream()).use { out ->
            files.forEach { file ->
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
