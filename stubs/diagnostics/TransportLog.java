// Stand-in for a Firebase datatransport internal (its logger) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package diagnostics;

public class TransportLog {
    public static void debug(Object arg, String tag, String message) {}
}
