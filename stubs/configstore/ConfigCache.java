// Stand-in for Remote Config's activated-config cache (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package configstore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCache {
    public Task<Object> load() {
        return Tasks.forResult(null);
    }
}
