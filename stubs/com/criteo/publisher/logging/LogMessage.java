// Stand-in for Criteo's LogMessage (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.logging;

public class LogMessage {
    public final int level;
    public final String message;
    public final Throwable throwable;
    public final String logId;

    public LogMessage(int level, String message, Throwable throwable, String logId) {
        this.level = level;
        this.message = message;
        this.throwable = throwable;
        this.logId = logId;
    }

    public LogMessage(Throwable throwable, int level, String message, String logId) { this(level, message, throwable, logId); }
}
