package com.zentarix.sdk.logger;

/**
 * What a file in the logs folder is: a plain-text log, a zipped log, or not a log at all.
 */
public enum ResolvedFileType {
    PLAIN_TEXT_LOG,
    ARCHIVED_LOG,
    NOT_LOG
}
