// Stand-in for a Firebase datatransport internal (a scheduling callback) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package transport;

public interface ScheduleCallback {
    void onTaskResult(Exception e);
}
