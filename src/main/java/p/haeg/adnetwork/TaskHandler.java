// A handler on a given looper that keeps a failing task from taking the looper down.
package p.haeg.adnetwork;

import android.os.Handler;
import android.os.Looper;

public class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }

    public final boolean post(Runnable runnable, long delayMillis) {
        return postDelayed(() -> runSafely(runnable), delayMillis);
    }

    private static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception | OutOfMemoryError e) {
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
    }
}
