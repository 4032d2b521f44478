// Stand-in for a Firebase datatransport internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package priorities;

public class PriorityCodes {
    public static int toInt(Object priority) { return 0; }
}
