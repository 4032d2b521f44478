// Stand-in for an older WorkManager result (retry) (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package androidx.work;

public class p_2 {
}
