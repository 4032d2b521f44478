// Stand-in for an older WorkManager WorkForegroundRunnable (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package foreground;

import androidx.work.ListenableWorker;

import futures.SettableResultFuture;

public class ForegroundTask {
    public SettableResultFuture<Object> future = new SettableResultFuture<>();
    public ListenableWorker worker;
}
