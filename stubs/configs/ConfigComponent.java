// Stand-in for Remote Config's component (per-namespace rollouts handler) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package configs;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class ConfigComponent {
    public final Rollouts rolloutsHandler = new Rollouts();

    public ConfigComponent forNamespace(String namespace) {
        return this;
    }

    public static class Rollouts {
        public final Set<Object> subscribers = new HashSet<>();
        public Object activatedCache = new configstore.ConfigCache();
        public Object executor = (Executor) Runnable::run;
    }
}
