// The SDK's single task executor: background work, delayed work, and results on a chosen thread.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    private static volatile TaskExecutor instance;
    private final TaskRunner scheduler = new TaskRunner();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @NonNull
    public TaskRunner getScheduler() { return scheduler; }

    public <R> void execute(@NonNull CancellableCallable<R> task) {
        scheduler.execute(task, null, ExecutionType.BACKGROUND);
    }

    /** Runs the task in the background and hands its result to the callback on the worker thread. */
    public <R> void execute(@NonNull CancellableCallable<R> task, @Nullable ResultCallback<R> callback) {
        scheduler.execute(task, callback, ExecutionType.BACKGROUND);
    }

    public <R> ScheduledFuture<?> schedule(@NonNull CancellableCallable<R> task, long delay, @NonNull TimeUnit unit) {
        return scheduler.schedule(task, null, delay, unit, ExecutionType.BACKGROUND);
    }

    public <R> void executeDelayed(@NonNull CancellableCallable<R> task, long delay, @NonNull TimeUnit unit) {
        scheduler.scheduleDelayed(task, null, delay, unit, false, ExecutionType.BACKGROUND);
    }

    /** Drops a task's pending work. */
    public void release(@Nullable CancellableCallable<?> task) {
        if (task != null) task.cleanup();
    }
}
