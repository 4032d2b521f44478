/*
 * Posts a deferred call on a k6_2 instance, choosing among four k6_2 static methods by opcode.
 */
package app.dispatch3;

import com.inmobi.media.k6_2;

public final class MediaStateRunnable implements Runnable {
    public final int opcode;
    public final k6_2 target;

    public MediaStateRunnable(k6_2 target, int i) {
        this.opcode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        k6_2 target = this.target;
        // 0 calls b, 1 calls d and 2 calls c. Every other value, such as 3, calls e.
        switch (i) {
            case 0:
                k6_2.b(target);
                return;
            case 1:
                k6_2.d(target);
                return;
            case 2:
                k6_2.c(target);
                return;
            default:
                k6_2.e(target);
                return;
        }
    }
}
