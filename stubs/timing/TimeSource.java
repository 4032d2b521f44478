// Stand-in for a Firebase datatransport internal (a Clock) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package timing;

public interface TimeSource {
    long now();
}
