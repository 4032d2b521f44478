// Stand-in for a Firebase Remote Config internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package configapi;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class ActivationContinuation implements Continuation<Object, Object> {
    public ActivationContinuation(ConfigActivator activator) {}

    @Override public Object then(Task<Object> task) { return task.isSuccessful(); }
}
