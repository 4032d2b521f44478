// Reports SDK problems: kept in a short in-memory list and logged.
package p.haeg.adnetwork;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();
    private static final int MAX_REPORTS = 50;
    /**
     * Every overload reaches this deque through add, which holds the class lock; getReports copies
     * it under the same lock, so callers never iterate the live deque.
     */
    private static final Deque<String> reports = new ArrayDeque<>();

    private ErrorReporter() {
    }

    /**
     * Joins type, key and name with spaces, then appends the throwable's full stack trace text.
     */
    public static void report(Throwable error, String key, ErrorType type, String name, Object extra) {
        add(type + " " + key + " " + name + ": " + ClassAvailability.getStackTrace(error));
    }

    public static void report(Throwable error) { report(error, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null); }

    public static void report(ErrorType type, String message) { add(type + ": " + message); }

    public static void report(ErrorType type, String name, String message) { add(type + " " + name + ": " + message); }

    /** A report about one ad (extra is its BlockInfo). */
    public static void report(ErrorType type, String message, Object extra) { add(type + ": " + message + " " + extra); }

    public static synchronized List<String> getReports() { return new ArrayList<>(reports); }

    private static synchronized void add(String report) {
        // Keeps at most 50 entries: when the 51st arrives the oldest is removed first, so the
        // deque holds the latest 50 in arrival order.
        if (reports.size() >= MAX_REPORTS) reports.removeFirst();
        reports.addLast(report);
        // Logging inside the lock makes concurrent reports reach logcat, at debug level, in the
        // order they enter the list.
        ErrorLogger.log(report);
    }
}
