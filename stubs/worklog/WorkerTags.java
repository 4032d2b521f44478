// Stand-in for an older WorkManager log tag (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package worklog;

public final class WorkerTags {
    public static String tag = "WM-ConstraintTrkngWrkr";
}
