// Stand-in for core's ViewCompat.postOnAnimation (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package viewutil;

import android.view.View;

public class ViewPosting {
    public static void postOnNextFrame(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
