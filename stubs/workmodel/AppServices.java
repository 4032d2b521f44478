// Stand-in for WorkManager's Configuration as the scheduler passes it (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package workmodel;

public class AppServices {
}
