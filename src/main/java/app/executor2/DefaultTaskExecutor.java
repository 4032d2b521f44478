/*
 * Supplies the background and main-thread executors. Disk work goes to a pool of four threads
 * named by ExecutorThreadFactory. Main-thread work goes through a Handler on the main Looper,
 * created lazily on the first post and made asynchronous where possible, so its messages are not
 * held back by synchronization barriers.
 */
package app.executor2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends TaskExecutor {

    /**
     * volatile, so the double-checked creation in postToMainThread publishes a fully built
     * Handler.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    /**
     * Runs at most four threads; extra tasks wait in the pool's queue.
     */
    public final ExecutorService diskIoExecutor = Executors.newFixedThreadPool(4, new ExecutorThreadFactory(this));

    // Below API 28 the three-argument Handler constructor is looked up reflectively,
    // falling back to a plain Handler when that fails.
    public static Handler createAsyncHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        } else {
            try {
                // The boolean true asks for an asynchronous Handler, matching what createAsync
                // returns on newer releases. Any failure falls back to an ordinary synchronous
                // Handler.
                return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE})
                        .newInstance(looper, null, true);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                return new Handler(looper);
            } catch (InvocationTargetException e) {
                return new Handler(looper);
            }
        }
    }

    public final void executeOnDiskIO(Runnable runnable) {
        diskIoExecutor.execute(runnable);
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (lock) {
                // Checked again inside the lock, so concurrent first calls create only one
                // Handler.
                if (mainHandler == null) {
                    mainHandler = createAsyncHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
