// Stand-in for a Firebase datatransport internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package persistence;

public class TimedCursorHandler {
    public TimedCursorHandler(long now, int kind) {}
}
