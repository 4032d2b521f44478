// Stand-in for an older WorkManager ConstraintTrackingWorker's state (lock c, constraints-unmet d, future f) (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package workrunner;

import futures.SettableResultFuture;

public class ConstraintWork {
    public final Object c = new Object();
    public boolean d;
    public SettableResultFuture<Object> f = new SettableResultFuture<>();
}
