/*
 * Wraps a u6_2 instance so that one of three u6_2 static methods can run later as a Runnable.
 */
package app.dispatch3;

import com.inmobi.media.u6_2;

public final class MediaControllerRunnable implements Runnable {
    public final int opcode;
    public final u6_2 target;

    public MediaControllerRunnable(u6_2 target, int i) {
        this.opcode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        u6_2 target = this.target;
        // 0 calls u6_2.b and 1 calls u6_2.c. Any other value, such as 2, falls to u6_2.a.
        switch (i) {
            case 0:
                u6_2.b(target);
                return;
            case 1:
                u6_2.c(target);
                return;
            default:
                u6_2.a(target);
                return;
        }
    }
}
