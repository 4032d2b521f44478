// Stand-in for a Firebase datatransport internal (a WorkScheduler) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package uploads;

public interface UploadScheduler {
    void schedule(runtime.EventDestination destination, int attempt, boolean force);
}
