// Stand-in for Volley's ExecutorDelivery handler executor (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package network;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Object owner, Handler handler, int kind) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
