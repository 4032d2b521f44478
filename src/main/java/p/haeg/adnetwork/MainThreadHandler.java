/*
 * A Handler bound either to the main looper or to the constructing thread's looper. Exceptions and
 * OutOfMemoryErrors thrown while dispatching, handling or sending a message are reported and
 * swallowed, so they never reach the looper.
 */
package p.haeg.adnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class MainThreadHandler extends Handler {

    public MainThreadHandler(LooperType looperType) {
        // Any type other than MAIN uses the constructing thread's looper, so such handlers must be
        // created on a thread that has one.
        super(looperType == LooperType.MAIN ? Looper.getMainLooper() : Looper.myLooper());
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception | OutOfMemoryError e) {
            // The failing message is dropped after reporting; the looper keeps running.
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception | OutOfMemoryError e) {
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);

        }
    }

    @Override
    public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
        try {
            return super.sendMessageAtTime(msg, uptimeMillis);
        } catch (Exception | OutOfMemoryError e) {
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
            // Reports failure the same way as a message that could not be queued.
            return false;
        }
    }
}
