/*
 * Log sink that writes nothing. Each call becomes a LogEntry appended to a queue supplied by the
 * caller. Message text and throwables are dropped, so entries keep only the logger and any
 * non-text arguments. It always reports itself enabled.
 */
package logging;

import logapi.LogSink;
import logcore.Logger2;
import logdata.LogDetail;

import java.util.Queue;

public final class QueueLogger implements LogSink {
    public final Queue<LogEntry> queue;
    public final Logger2 logger;
    public final String name;

    public QueueLogger(Logger2 logger, Queue<LogEntry> queue) {
        this.logger = logger;
        this.name = logger.name;
        this.queue = queue;
    }

    @Override
    public final void logMessage(String message) {
        // Text-only, throwable and detail calls all enqueue an entry with null args, so the
        // message, throwable and detail are lost.
        enqueue(null);
    }

    @Override
    public final void logThrowable(String message, Throwable throwable) {
        enqueue(null);
    }

    @Override
    public final void logValue(Object value, String message) {
        enqueue(new Object[]{value});
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void logFormatted(String format, Integer number, Object value) {
        // The arguments are stored in the order number, then value.
        enqueue(new Object[]{number, value});
    }

    @Override
    public final void logDetail(String message, LogDetail detail) {
        enqueue(null);
    }

    @Override
    public final void logText(String message) {
        enqueue(null);
    }

    @Override
    public final String getName() {
        return name;
    }

    public final void enqueue(Object[] args) {
        LogEntry e = new LogEntry();
        // Timestamp and thread name are read but not stored.
        System.currentTimeMillis();
        e.logger = logger;
        e.args = args;
        Thread.currentThread().getName();
        // The add is not synchronized here, so concurrent logging is only as thread-safe as the
        // queue implementation passed in.
        queue.add(e);
    }
}
