package com.velvetec.platform.logger;

import com.velvetec.internal.LogEntry;

/**
 * Interface for listeners to debug messages.
 */
public interface LogListener {

    /**
     * Callback for when a log message is emitted.
     * @param logEntry The log entry.
     */
    void onLog(LogEntry logEntry);
}
