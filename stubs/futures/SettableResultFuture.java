// Stand-in for an older AndroidX SettableFuture (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public class SettableResultFuture<V> {
    public volatile Object value;

    public boolean set(V result) {
        value = result;
        return true;
    }

    public boolean setFuture(ListenableFuture<? extends V> future) {
        value = future;
        return true;
    }

    public boolean setException(Throwable throwable) {
        value = throwable;
        return true;
    }

    public boolean cancel(boolean mayInterrupt) {
        value = new CancelledState();
        return true;
    }
}
