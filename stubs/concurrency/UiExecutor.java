// Stand-in for a Criteo internal (its main-thread executor) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package concurrency;

import android.os.Handler;
import android.os.Looper;

public class UiExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
