// Stand-in for profileinstaller's delayed install runnable (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package app.support;

import android.content.Context;

public class ContextRunnable implements Runnable {
    public ContextRunnable(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
