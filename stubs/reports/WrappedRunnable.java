// Stands in for Firebase Crashlytics' executor runnable wrapper (library internal): runs the task at background priority.
package reports;

import android.os.Process;

public final class WrappedRunnable implements Runnable {
    private final Runnable runnable;

    public WrappedRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
