// The SDK's logger: messages and caught exceptions go to logcat under one tag.
package p.haeg.adnetwork;

import android.util.Log;

public final class ErrorLogger {
    private static final String TAG = "AppHarbr";

    private ErrorLogger() {
    }

    /**
     * A Throwable is logged at warn level with its stack trace; any other object, null included,
     * goes through String.valueOf and is logged at debug level, so null prints as the text null.
     */
    public static void log(Object message) {
        if (message instanceof Throwable) Log.w(TAG, (Throwable) message);
        else Log.d(TAG, String.valueOf(message));
    }

    /**
     * Uses the same error level as logException; only the fixed message differs.
     */
    public static void logError(Throwable error) { Log.e(TAG, "error", error); }

    public static void logException(Throwable error) { Log.e(TAG, "exception", error); }

    public static void info(String message) { Log.i(TAG, message); }

    public static void warn(String message) { Log.w(TAG, message); }

    public static void error(String message) { Log.e(TAG, message); }
}
