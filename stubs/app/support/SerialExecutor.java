// Stand-in for an older WorkManager SerialExecutor's task step (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package app.support;

public class SerialExecutor {
    public void scheduleNext() {
    }
}
