// Stand-in for Crashlytics' native component deferred proxy (its private reference) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package crash;

import java.util.concurrent.atomic.AtomicReference;

public class NativeComponentHolder {
    public final AtomicReference<Object> component = new AtomicReference<>();
}
