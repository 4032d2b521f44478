// Stand-in for an older AndroidX AbstractFuture cancellation state (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package futures;

public final class CancelledState {
}
