/*
 * Contract for naming new log files and classifying existing files as logs.
 */
package com.zentarix.sdk.logger;

import java.io.File;

public interface LogFileResolver {
    String getNameForNewLogsFile();

    ResolvedFileType resolveFileType(File file);
}
