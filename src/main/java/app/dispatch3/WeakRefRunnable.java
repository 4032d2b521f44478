/*
 * Runs one of four static calls with a WeakReference. Opcodes 0 and 1 go to a9_2, and every other
 * value goes to so.
 */
package app.dispatch3;

import com.inmobi.media.a9_2;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.so;

public final class WeakRefRunnable implements Runnable {
    public final int opcode;
    /**
     * Only the reference is held, so this runnable does not keep the referent alive. The referent
     * may already be cleared by the time run hands the reference on.
     */
    public final WeakReference target;

    public WeakRefRunnable(int i, WeakReference weakReference) {
        this.opcode = i;
        this.target = weakReference;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        WeakReference weakReference = this.target;
        // 0 calls a9_2.b, 1 calls a9_2.a and 2 calls so.b. Every other value calls so.c.
        switch (i) {
            case 0:
                a9_2.b(weakReference);
                return;
            case 1:
                a9_2.a(weakReference);
                return;
            case 2:
                so.b(weakReference);
                return;
            default:
                so.c(weakReference);
                return;
        }
    }
}
