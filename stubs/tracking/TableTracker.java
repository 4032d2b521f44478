// Stand-in for an older Room invalidation tracker (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package tracking;

public class TableTracker {
}
