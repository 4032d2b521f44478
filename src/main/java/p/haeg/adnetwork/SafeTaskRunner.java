/*
 * Wraps a task as a cancellable callable. Exceptions and OutOfMemoryError from the task are logged
 * and reported rather than thrown, and call always returns null. cancel drops the task, so a later
 * call does nothing.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

public class SafeTaskRunner implements CancellableCallable<Object> {
    public Task2<Object> task;

    public SafeTaskRunner(@NonNull Task2<Object> task) {
        this.task = task;
    }

    @Override
    public void cancel() {
        task = null;
    }

    @Override
    public Object call() throws Exception {
        try {
            // The field is read once into a local, so a concurrent cancel cannot null it between
            // the check and the run.
            Task2<Object> current = task;
            if (current != null) {
                current.run();
            }
        } catch (Exception | OutOfMemoryError ex) {
            ErrorLogger.log(ex);
            ErrorReporter.INSTANCE.report(ex, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
        return null;

    }

    public interface Task2<T> {
        void run();
    }
}
