/*
 * Process-wide TaskExecutor that forwards disk I/O, main-thread posting and the main-thread check
 * to one DefaultTaskExecutor that it owns.
 */
package app.executor2;

import androidx.arch.core.executor.TaskExecutor;

public final class MainTaskExecutor extends TaskExecutor {

    public static volatile MainTaskExecutor instance;
    public static final ExecutorTask dispatchTask = new ExecutorTask(1);
    /**
     * Each MainTaskExecutor owns its own DefaultTaskExecutor, and getInstance only ever builds one
     * MainTaskExecutor.
     */
    public final DefaultTaskExecutor executor = new DefaultTaskExecutor();

    // Lazily creates the shared instance, double-checked under the class lock
    public static MainTaskExecutor getInstance(){
        // Because instance is volatile, this unlocked fast path sees a fully constructed object.
        if(instance != null){
            return instance;
        }
        synchronized (MainTaskExecutor.class){
            if(instance == null){
                instance = new MainTaskExecutor();
            }
        }
        return instance;
    }

    public final void executeOnDiskIO(Runnable runnable){
        executor.executeOnDiskIO(runnable);
    }

    public final void postToMainThread(Runnable runnable){
        executor.postToMainThread(runnable);
    }

    public final boolean isMainThread(){
        return executor.isMainThread();
    }

}
