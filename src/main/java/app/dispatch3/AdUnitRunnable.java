/*
 * Binds a q9_2 instance to one of three static q9_2 methods, chosen by opcode, so the call can be
 * posted as a Runnable and run later.
 */
package app.dispatch3;

import com.inmobi.media.q9_2;

public final class AdUnitRunnable implements Runnable {
    public final int opcode;
    public final q9_2 target;

    public AdUnitRunnable(q9_2 target, int i) {
        this.opcode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        q9_2 target = this.target;
        // 0 calls z and 1 calls C. Any other value, for example 2 or -1, calls D.
        switch (i) {
            case 0:
                q9_2.z(target);
                return;
            case 1:
                q9_2.C(target);
                return;
            default:
                q9_2.D(target);
                return;
        }
    }
}
