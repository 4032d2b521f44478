/*
 * Wraps a supplier as a cancellable callable. call returns the supplier's result, or null after
 * clearTask or when the supplier throws; exceptions and OutOfMemoryErrors are logged and reported
 * rather than propagated.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

public class SafeCallable<T> implements CancellableCallable<T> {

    public ResultSupplier<T> task;

    public SafeCallable(@NonNull ResultSupplier<T> task) {
        this.task = task;
    }

    @Override
    public void clearTask() {
        task = null;
    }

    @Override
    public T call() throws Exception {
        try {
            // Reads the field once, so a clearTask between the null check and the call cannot
            // cause a NullPointerException.
            ResultSupplier<T> current = task;
            if (current != null) {
                return current.get();
            }
        } catch (Exception | OutOfMemoryError e) {
            ErrorLogger.logError(e);
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
        return null;
    }

    public interface ResultSupplier<T> {
        T get();
    }

}
