/*
 * Defers a call to one of two f0_2.a overloads, passing the target, a callback, a time value, a
 * flag and an e0_2 listener. The opcode decides whether the stored callback is treated as an
 * Activity or as a View.
 */
package app.dispatch3;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.e0_2;
import com.inmobi.media.f0_2;

public final class ViewEventRunnable implements Runnable {
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement that interface, so one
     * field can hold either.
     */
    public final KeyEvent.Callback callback;
    public final e0_2 listener;
    public final int opcode;
    public final boolean sendToAdapter;
    public final long systemCurrentTime;
    public final f0_2 target;

    public ViewEventRunnable(f0_2 target, KeyEvent.Callback callback, long j, boolean z, e0_2 listener, int i) {
        this.opcode = i;
        this.target = target;
        this.callback = callback;
        this.systemCurrentTime = j;
        this.sendToAdapter = z;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        KeyEvent.Callback callback = this.callback;
        // The cast selects the overload. Opcode 0 needs an Activity and any other opcode needs a
        // View; the wrong kind throws ClassCastException here.
        switch (i) {
            case 0:
                f0_2.a(this.target, (Activity) callback, this.systemCurrentTime, this.sendToAdapter, this.listener);
                return;
            default:
                f0_2.a(this.target, (View) callback, this.systemCurrentTime, this.sendToAdapter, this.listener);
                return;
        }
    }
}
