/*
 * Holds an rb_2 instance and, when run, passes it to rb_2.b for opcode 0 or to rb_2.c for any
 * other opcode.
 */
package app.dispatch3;

import com.inmobi.media.rb_2;

public final class MediaTaskRunnable implements Runnable {
    public final int opcode;
    public final rb_2 target;

    public MediaTaskRunnable(rb_2 target, int i) {
        this.opcode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        rb_2 target = this.target;
        switch (i) {
            case 0:
                rb_2.b(target);
                return;
            default:
                rb_2.c(target);
                return;
        }
    }
}
