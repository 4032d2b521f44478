// Stand-in for WorkManager's StartWorkRunnable holder (its processor) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package app.scheduling;

import workmodel.AppServices;

public class SchedulerRuntime {
    public final Processor processor = new Processor();

    public static class Processor {
        public void start(DatabaseHolder work, AppServices runtimeExtras) {
        }
    }
}
