// Stand-in for FirebaseApp as Storage reads it (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package appcore;

import android.content.Context;

public class AppInstance {
    public Context context;

    public void ensureActive() {
    }
}
