/*
 * Posts a deferred call on an i8_2 instance, choosing among four i8_2 static methods by opcode.
 */
package app.dispatch3;

import com.inmobi.media.i8_2;

public final class MediaEventRunnable implements Runnable {
    public final int opcode;
    public final i8_2 target;

    public MediaEventRunnable(i8_2 target, int i) {
        this.opcode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        i8_2 target = this.target;
        // 0 calls d, 1 calls b and 2 calls a. Any other value, such as 3, a larger number or a
        // negative one, calls e.
        switch (i) {
            case 0:
                i8_2.d(target);
                return;
            case 1:
                i8_2.b(target);
                return;
            case 2:
                i8_2.a(target);
                return;
            default:
                i8_2.e(target);
                return;
        }
    }
}
