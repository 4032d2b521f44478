// Stand-in for a Firebase datatransport internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package persistence;

public class PersistedEvent {
    public PersistedEvent(long id, runtime.EventDestination destination, runtime.LogEvent event) {}
}
