// Stand-in for Remote Config's rollouts notifier (success listener) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class RolloutsNotifier implements OnSuccessListener<Object> {
    public RolloutsNotifier(int kind, Object handler, Task<?> task, Object listener) {
    }

    @Override
    public void onSuccess(Object result) {
    }
}
