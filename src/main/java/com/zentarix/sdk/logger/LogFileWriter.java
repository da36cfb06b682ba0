/*
 * Writes log entries at or above a minimum priority to a file supplied by LogsFolderManager, doing
 * the file work on an executor, single-threaded by default. The constructor queues the file open.
 * sink makes sure the file is open and queues a write, flush queues a flush, and shutDown stops
 * the executor and closes the file. The writer field and one StringBuilder are shared by all
 * tasks, so writes rely on the executor running one task at a time.
 */
package com.zentarix.sdk.logger;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class LogFileWriter implements LogsSink {
    private final ExecutorService executor;
    /**
     * Null until an open succeeds. It is set only inside InitLogFileTask under the LogFileWriter
     * lock and is read by the other tasks without that lock.
     */
    private FileWriter fileWriter;
    private Future<?> lastInitFuture;
    private final SimpleDateFormat logMessageDateFormatter;
    private final LogFormatter logFormatter;
    private final LogsFolderManager logFilesManager;
    private final int minLogLevelToPrint;
    /**
     * Reused for every entry rather than allocating a buffer per message; only WriteMessageTask
     * touches it.
     */
    private final StringBuilder stringBuilder;

    public LogFileWriter(int minLogLevelToPrint, LogsFolderManager logFilesManager, ExecutorService executor) {
        this.minLogLevelToPrint = minLogLevelToPrint;
        this.logFilesManager = logFilesManager;
        this.executor = executor;
        this.logMessageDateFormatter = new SimpleDateFormat("dd-MM HH:mm:ss.SSS", Locale.getDefault());
        this.logFormatter = LogFormatterImpl.INSTANCE;
        this.stringBuilder = new StringBuilder();
        // submit wraps the FutureTask in the executor's own future, and that outer future is what
        // sink later cancels.
        this.lastInitFuture = executor.submit((Runnable) initLogFile());
    }

    public LogFileWriter(int minLogLevelToPrint, LogsFolderManager logFilesManager) {
        this(minLogLevelToPrint, logFilesManager, Executors.newSingleThreadExecutor());
    }

    /**
     * Maps priorities 2 to 8 onto one-letter labels, so 6 gives "E"; any other value gives "WTF".
     */
    private final String asPriorityString(int priority) {
        switch (priority) {
            case 2:
                return "V";
            case 3:
                return "D";
            case 4:
                return "I";
            case 5:
                return "W";
            case 6:
                return "E";
            case 7:
                return "A";
            case 8:
                return "C";
            default:
                return "WTF";
        }
    }

    /**
     * Each call builds a fresh task, because a FutureTask runs its body at most once.
     */
    private final FutureTask<Void> initLogFile() {
        return new FutureTask<>(new InitLogFileTask(), null);
    }

    public final void flush() {
        // FileWriter buffers what it is given, so entries may not reach the file until this task
        // or close runs.
        this.executor.execute(new FlushTask());
    }

    public final LogsFolderManager getLogFilesManager() {
        return this.logFilesManager;
    }

    /**
     * shutdown does not wait for queued tasks, and the file is closed right after it returns. A
     * write or flush task that runs later fails on the closed writer, and the failure goes to
     * logInternalError.
     */
    public final void shutDown() throws IOException {
        this.executor.shutdown();
        FileWriter fileWriter = this.fileWriter;
        if (fileWriter != null) {
            fileWriter.close();
        }
    }

    @Override
    public void sink(int priority, String tag, String message, StackTraceElement[] callStack) {
        // While the file is not open, the pending background open is cancelled and the file is
        // opened on the caller's thread, so this message is not dropped. An open already running
        // is waited for rather than repeated. A failed or null open still drops it; run() reports
        // the failure instead of throwing.
        if (fileWriter == null) {
            Future future = this.lastInitFuture;
            if (future != null) {
                future.cancel(true);
            }
            FutureTask initLogFile = initLogFile();
            initLogFile.run();
            this.lastInitFuture = initLogFile;
        }
        // The priority filter is applied after the open, so even a message that is dropped opens
        // the file.
        if (fileWriter != null && this.minLogLevelToPrint <= priority) {
            this.executor.execute(new WriteMessageTask(priority, tag, message, callStack));
        }
    }

    private final class InitLogFileTask implements Runnable {
        public InitLogFileTask() {
        }

        public final void run() {
            synchronized (LogFileWriter.this) {
                if (fileWriter != null) {
                    return;
                }
                try {
                    File logsFile = logFilesManager.getLogsFile();
                    if (logsFile != null) {
                        // Opens in append mode, so entries add to an existing file of the same
                        // name.
                        fileWriter = new FileWriter(logsFile, true);
                    }
                } catch (IOException e) {
                    // Reported instead of thrown, as nobody reads the surrounding task's result.
                    TimberLoggerKt.logInternalError(e);
                }
            }
        }
    }

    private final class FlushTask implements Runnable {
        public FlushTask() {
        }

        public final void run() {
            try {
                FileWriter writer = fileWriter;
                if (writer != null) {
                    writer.flush();
                }
            } catch (Exception e) {
                TimberLoggerKt.logInternalError(e);
            }
        }
    }

    private final class WriteMessageTask implements Runnable {
        final StackTraceElement[] callStack;
        final String message;
        final int priority;
        final String tag;

        public WriteMessageTask(int priority, String tag, String message, StackTraceElement[] callStack) {
            this.priority = priority;
            this.tag = tag;
            this.message = message;
            this.callStack = callStack;
        }

        public final void run() {
            // Cleared first because the builder still holds the previous entry.
            StringsKt.clear(stringBuilder);
            try {
                StringBuilder stringBuilder = LogFileWriter.this.stringBuilder;
                // The timestamp is taken when the task runs, not when sink was called. The header
                // reads like "dd-MM HH:mm:ss.SSS   E   tag", followed by a newline.
                stringBuilder.append("" + logMessageDateFormatter.format(new Date()) + "   " + asPriorityString(this.priority) + "   " + (this.tag != null ? this.tag : "") + '\n');
                stringBuilder = LogFileWriter.this.stringBuilder;
                // The formatter's text ends with a newline, which separates this entry from the
                // next.
                stringBuilder.append(logFormatter.format(this.message, this.callStack));
                FileWriter writer = fileWriter;
                if (writer != null) {
                    writer.append(stringBuilder.toString());
                }
            } catch (Exception e) {
                TimberLoggerKt.logInternalError(e);
            }
        }
    }
}
