// A task run by the SDK's executors that can drop its work once it is no longer wanted.
package p.haeg.adnetwork;

import java.util.concurrent.Callable;

public interface CancellableCallable<T> extends Callable<T> {
    default void cancel() {}

    default void clearTask() { cancel(); }

    /** Called after the task ran on a scheduler. */
    default void cleanup() { clearTask(); }
}
