// Stand-in for Volley's ResponseDeliveryRunnable (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package delivery;

import callbacks.CompletionCallback;
import network.NetworkRequest;
import network.NetworkResponse;

public class DeliveryRunnable implements Runnable {
    private final CompletionCallback callback;

    public DeliveryRunnable(NetworkRequest<?> request, NetworkResponse<?> response, CompletionCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.run();
        }
    }
}
