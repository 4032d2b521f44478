// Stand-in for Criteo's main-thread executor (called from app/ads/device (Criteo code merged into the app); no app path reaches it).
package app.ads.concurrent;

public class RunOnUiThreadExecutor implements java.util.concurrent.Executor {
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    @Override public void execute(Runnable command) { handler.post(command); }
}
