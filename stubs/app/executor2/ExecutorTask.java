// Stands in for arch-core ArchTaskExecutor's static executors (library internal): 0 posts to the main thread, else runs on disk I/O.
package app.executor2;

import java.util.concurrent.Executor;

public final class ExecutorTask implements Executor {
    private final int kind;

    public ExecutorTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 0) {
            MainTaskExecutor.getInstance().postToMainThread(command);
        } else {
            MainTaskExecutor.getInstance().executeOnDiskIO(command);
        }
    }
}
