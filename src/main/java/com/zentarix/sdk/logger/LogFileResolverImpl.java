/*
 * Names log files by today's date as dd-MM-yyyy, and treats a file as a log when its base name
 * parses with that pattern and its extension is txt or zip.
 */
package com.zentarix.sdk.logger;

import kotlin.io.FilesKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogFileResolverImpl implements LogFileResolver {
    @Override
    public String getNameForNewLogsFile() {
        return logsFileFormatter.format(new Date());
    }

    @Override
    public ResolvedFileType resolveFileType(File file) {
        if (!file.isFile()) {
            return ResolvedFileType.NOT_LOG;
        }
        try {
            // parse only needs a date at the start of the name, and the default lenient mode lets
            // out-of-range fields roll over.
            logsFileFormatter.parse(FilesKt.getNameWithoutExtension(file));
        } catch (Exception e) {
            return ResolvedFileType.NOT_LOG;
        }
        String extension = FilesKt.getExtension(file);
        int hashCode = extension.hashCode();
        // The hash test only narrows the choice and equals decides. The match is case-sensitive,
        // so a "TXT" file is NOT_LOG.
        if (hashCode != 115312) {
            if (hashCode == 120609 && extension.equals("zip")) {
                return ResolvedFileType.ARCHIVED_LOG;
            }
        } else if (extension.equals("txt")) {
            return ResolvedFileType.PLAIN_TEXT_LOG;
        }
        return ResolvedFileType.NOT_LOG;
    }

    private final SimpleDateFormat logsFileFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
}
