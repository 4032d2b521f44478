/*
 * Runs callables on one of four places: a thread pool, the main looper, a scheduled pool, or a
 * dedicated looper thread. Results then go to an optional callback on the main or worker thread,
 * chosen by ExecutionType. Each entry point wraps the callable in a runner that catches failures,
 * reports or logs them, and still calls dispatchResult, passing null as the result. The worker
 * handler is created asynchronously on looperThread. Until it exists, BACKGROUND deliveries fall
 * back to the main thread and are reported.
 */
package p.haeg.adnetwork;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AppHarbr;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {


    public final TaskHandler mainHandler;

    /**
     * Written on looperThread and read from other threads, hence volatile. It is null until
     * initWorkerLooper has run.
     */
    public volatile TaskHandler workerHandler;

    public final ThreadPoolExecutor executor;

    public final ScheduledExecutorService scheduler;

    public final Thread looperThread;


    public TaskRunner() {
        // Uses 10 core threads, 20 maximum and core timeout on, plus 10 scheduler threads.
        this(10, 20, true, 10);
    }

    public TaskRunner(int corePoolSize, int maximumPoolSize, boolean allowCoreThreadTimeOut, int scheduledThreadCount) {

        mainHandler = new TaskHandler(Looper.getMainLooper());

        looperThread = new Thread(new WorkerLoopRunnable(
                this::initWorkerLooper
        ));

        executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                allowCoreThreadTimeOut ? 1 : 0,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()
        );

        executor.allowCoreThreadTimeOut(allowCoreThreadTimeOut);

        scheduler = Executors.newScheduledThreadPool(scheduledThreadCount);

        if (!looperThread.isAlive()) {
            looperThread.start();
        }
    }

    private void initWorkerLooper() {
        Looper.prepare();
        if (Looper.myLooper() != null) {
            // Publishes the handler before Looper.loop(), which blocks this thread for the
            // looper's lifetime.
            workerHandler = new TaskHandler(Looper.myLooper());
            Looper.loop();
        }
    }

    @SuppressWarnings("unchecked")
    private void runWithLogging(CancellableCallable<?> callable, @Nullable ResultCallback<?> callback, ExecutionType callbackExecutionType) {
        Object result = null;
        try {
            result = callable.call();
        } catch (Exception exception) {
            logError(exception);
        } catch (OutOfMemoryError error) {
            ErrorLogger.log(error);
        }
        dispatchResult((ResultCallback<Object>) callback, result, callbackExecutionType);
    }

    // Executes the callable and then optionally calls the callback with the result
    public <R> void execute(
            @NonNull CancellableCallable<R> callable,
            @Nullable ResultCallback<R> callback,
            ExecutionType executionType
    ) {
        executor.execute(() -> runWithLogging(callable, callback, executionType));
    }

    // Executes the callable on the main thread and dispatches the result
    public <R> void post(
            @NonNull CancellableCallable<R> callable,
            @Nullable ResultCallback<R> callback,
            ExecutionType executionType
    ) {
        // runSafely catches what invokeAndNotify rethrows, so a failing callable still yields a
        // null result dispatched to the callback.
        mainHandler.post(() -> runSafely(callable, callback, executionType));
    }

    // Schedules a callable to run after a delay and optionally calls the callback with the result
    public <R> ScheduledFuture<?> schedule(
            @NonNull CancellableCallable<R> callable,
            @Nullable ResultCallback<R> callback,
            long delay,
            @NonNull TimeUnit timeUnit,
            ExecutionType executionType
    ) {
        return scheduler.schedule(() -> runAndRelease(callable, callback, executionType), delay, timeUnit);
    }

    public <R> void scheduleDelayed(
            @NonNull CancellableCallable<R> callable,
            @Nullable ResultCallback<R> callback,
            long delay,
            @NonNull TimeUnit timeUnit,
            boolean fixedRate,
            ExecutionType executionType
    ) {
        try {
            // Only a failure in scheduling itself is caught here, such as rejection by a shut-down
            // scheduler. Failures of the task are handled inside runScheduled.
            scheduler.schedule(() -> runScheduled(callable, callback, executionType, fixedRate, delay, timeUnit), delay, timeUnit);
        } catch (Exception e) {
            ErrorLogger.log(e);
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
    }

    // Runs a task on the main thread after a delay
    public void runOnMainThreadDelayed(@NonNull Runnable runnable, long delayMillis) {
        mainHandler.post(runnable, delayMillis);
    }

    // Runs a task on the main thread without a delay
    public void runOnMainThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    // Invokes the callable on the calling thread and passes the result to the callback, if any
    public static <R> R invokeAndNotify(
            @NonNull CancellableCallable<R> callable,
            @Nullable ResultCallback<R> callback
    ) throws Exception {
        try {
            R result = callable.call();
            if (callback != null) {
                // The callback runs synchronously on the calling thread, before cleanup in the
                // finally block.
                deliverResult(callback, result);
            }
            return result;
        } catch (Exception e) {
            ErrorLogger.log(e);
            throw e;
        } catch (OutOfMemoryError e) {
            ErrorLogger.log(e);
            // An OutOfMemoryError is swallowed and returns null, while an Exception is logged and
            // rethrown. cleanup runs in both cases.
            return null;
        } finally {
            callable.cleanup();
        }
    }

    public final <R> void dispatchResult(@Nullable ResultCallback<R> callback, R result, ExecutionType type) {
        if (callback == null) {
            return;
        }

        // With MAIN, delivery is always posted to the main looper, even when called from the main
        // thread, so the callback runs on a later pass of that looper.
        switch (type) {
            case MAIN:
                mainHandler.post(() -> deliverResultLater(callback, result));
                break;
            case BACKGROUND:
                // This case arises when a result is ready before looperThread has created its
                // handler, for example just after construction.
                if (workerHandler == null) {
                    mainHandler.post(() -> deliver(callback, result));
                    ErrorReporter.report(ErrorType.MAIN_THREAD, "Running on Main Thread. Is Init Done? " + AppHarbr.isInitialized() + " Session duration in seconds: " + GlobalParams.INSTANCE.getSessionSeconds());
                } else {
                    workerHandler.post(() -> deliverResult(callback, result));
                }
                break;
        }
    }

    private static <R> void deliverResult(ResultCallback<R> callback, R result) {
        deliver(callback, result);
    }

    private static <R> void deliverResultLater(ResultCallback<R> callback, R result) {
        deliver(callback, result);
    }

    private static <R> void deliver(ResultCallback<R> callback, R result) {
        callback.onResult(result);
    }

    @SuppressWarnings("unchecked")
    private void runSafely(CancellableCallable<?> task, @Nullable ResultCallback<?> callback, ExecutionType executionType) {
        Object result = null;
        try {
            // Passes a null callback so that the result is delivered only once, through
            // dispatchResult with the requested ExecutionType.
            result = invokeAndNotify((CancellableCallable<Object>) task, null);
        } catch (Exception | OutOfMemoryError e) {
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
        dispatchResult((ResultCallback<Object>) callback, result, executionType);
    }

    private static void logError(Throwable e) {
        ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        ErrorLogger.log(e);
    }

    @SuppressWarnings("unchecked")
    private void runAndRelease(CancellableCallable<?> task, ResultCallback<?> callback, ExecutionType executionType) {
        Object result = null;
        try {
            result = task.call();
        } catch (Exception | OutOfMemoryError e) {
            ErrorLogger.log(e);
            ErrorReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        } finally {
            // Cleanup runs before the result is dispatched, whether or not the call failed.
            task.cleanup();
        }
        dispatchResult((ResultCallback<Object>) callback, result, executionType);
    }

    // Runs the task once and, for fixed-rate tasks, schedules the next run on the background thread
    private <R> void runScheduled(CancellableCallable<R> task, @Nullable ResultCallback<R> callback, ExecutionType executionType, boolean fixedRate, long delay, @NonNull TimeUnit timeUnit) {
        R result = null;
        try {
            result = task.call();
        } catch (Exception | OutOfMemoryError e) {
            logError(e);
        }
        dispatchResult(callback, result, executionType);
        if (fixedRate) {
            // Each run schedules the next one only after this run finishes. Runs are therefore
            // spaced by delay plus execution time, and every later run delivers through
            // BACKGROUND. For example, with delay 5 seconds and a 1-second task, runs start about
            // 6 seconds apart.
            scheduleDelayed(task, callback, delay, timeUnit, true, ExecutionType.BACKGROUND);
        }
    }


}
