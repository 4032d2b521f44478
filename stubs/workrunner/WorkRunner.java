// Stand-in for an older WorkManager WorkerWrapper (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package workrunner;

import futures.SettableResultFuture;

public class WorkRunner {
    public SettableResultFuture<Object> resultFuture = new SettableResultFuture<>();
}
