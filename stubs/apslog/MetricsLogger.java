// Stand-in for Amazon APS's logger (called from metrics/MetricsEventBuilder.kt; no app path reaches it).
package apslog;

public class MetricsLogger {
    public static void log(int level, int type, String message, Throwable throwable) {}
}
