// Runs when the page answered window.closePort(): the bridge finishes closing its port.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public final class ClosePortTask implements ResultCallback<String> {
    private final WebBridge bridge;
    @Nullable
    private final SafeCallable callable;

    public ClosePortTask(WebBridge bridge, @Nullable SafeCallable callable, int kind) {
        this.bridge = bridge;
        this.callable = callable;
    }

    @Override
    public void onResult(@Nullable String result) {
        WebBridge.portClosed(bridge, callable, result);
    }
}
