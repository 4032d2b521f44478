// Stand-in for a bound-service connection callback (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package binding;

import android.content.ComponentName;
import android.os.IBinder;

public interface ServiceBinder {
    void onBound(ComponentName name, IBinder service);
}
