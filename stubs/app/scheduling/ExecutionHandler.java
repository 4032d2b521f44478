// Stand-in for WorkManager's ExecutionListener (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package app.scheduling;

import workmodel.WorkId;

public interface ExecutionHandler {
    void onExecuted(WorkId id, boolean needsReschedule);
}
