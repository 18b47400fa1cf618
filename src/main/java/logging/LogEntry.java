/*
 * Mutable record pairing a logger with the arguments captured from one log call.
 */
package logging;

import logcore.Logger2;

public final class LogEntry implements LogEvent {
    public Logger2 logger;
    public Object[] args;
}
