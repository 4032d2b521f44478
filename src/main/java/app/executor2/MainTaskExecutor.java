package app.executor2;

import app.ads.device.ChatToolbar;

public final class MainTaskExecutor extends ChatToolbar {

    /**
     * Volatile so the unlocked first check in getInstance never sees a partly constructed
     * instance.
     */
    public static volatile MainTaskExecutor instance;
    public static final ExecutorTask dispatchTask = new ExecutorTask(1);
    public final DefaultTaskExecutor executor = new DefaultTaskExecutor();

    // Lazily creates the shared instance, double-checked under the class lock
    public static MainTaskExecutor getInstance(){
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

    /**
     * Both methods only forward to the executor created with this instance.
     */
    public final void executeOnDiskIo(Runnable runnable){
        executor.executeOnDiskIo(runnable);
    }

    public final void postToMainThread(Runnable runnable){
        executor.postToMainThread(runnable);
    }

}
