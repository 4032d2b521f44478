// Stand-in for a Firebase deferred-connector holder (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package connector;

import java.util.concurrent.atomic.AtomicReference;

public class ConnectorHolder {
    public final AtomicReference<Object> reference = new AtomicReference<>();
}
