// Stand-in for an older Room invalidation state (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package persistence;

public final class InvalidationState {
    public static int count;
}
