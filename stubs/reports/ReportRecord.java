// Stand-in for Crashlytics' report with its session id (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package reports;

public class ReportRecord {
    public String reportId;
}
