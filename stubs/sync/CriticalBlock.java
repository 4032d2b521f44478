// Stand-in for a Firebase datatransport internal (a synchronization guard block) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package sync;

public interface CriticalBlock {
    Object execute();
}
