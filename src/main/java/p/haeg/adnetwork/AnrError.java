// The main thread blocked for too long: an Error carrying the stack of the main thread (and, asked, of the threads named with a prefix).
package p.haeg.adnetwork;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class AnrError extends Error {
    /** How long the main thread has been blocked, in ms. */
    public final long duration;

    private AnrError(@NonNull String message, @Nullable Throwable cause, long duration, @NonNull StackTraceElement[] stack) {
        super(message, cause);
        this.duration = duration;
        setStackTrace(stack);
    }

    @NonNull
    public static AnrError create(long duration) {
        Thread main = Looper.getMainLooper().getThread();
        return new AnrError("Application Not Responding for at least " + duration + " ms.", null, duration, main.getStackTrace());
    }

    /** Other threads whose name starts with prefix are chained as causes; with includeThreadDump, every thread. */
    @NonNull
    public static AnrError create(long duration, @NonNull String prefix, boolean includeThreadDump) {
        Thread main = Looper.getMainLooper().getThread();
        Throwable cause = null;
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread == main || !(includeThreadDump || thread.getName().startsWith(prefix))) continue;
            Error threadStack = new Error(thread.getName() + " (state = " + thread.getState() + ")", cause);
            threadStack.setStackTrace(entry.getValue());
            cause = threadStack;
        }
        return new AnrError("Application Not Responding for at least " + duration + " ms.", cause, duration, main.getStackTrace());
    }
}
