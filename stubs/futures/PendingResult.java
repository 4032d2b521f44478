// Stand-in for WorkManager's ListenableFuture of a work result (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package futures;

import java.util.concurrent.ExecutionException;

public interface PendingResult {
    Object get() throws InterruptedException, ExecutionException;
}
