// Runs the SDK worker thread's looper set-up, logging a failure instead of killing the thread.
package p.haeg.adnetwork;

public final class WorkerLoopRunnable implements Runnable {
    private final Runnable body;

    public WorkerLoopRunnable(Runnable body) {
        this.body = body;
    }

    @Override
    public void run() {
        try {
            body.run();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
