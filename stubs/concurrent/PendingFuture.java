// Stand-in for an older AndroidX future (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

public interface PendingFuture<V> extends ListenableFuture<V> {
}
