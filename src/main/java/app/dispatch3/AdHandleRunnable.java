/*
 * Runs a deferred call on an AdHandle. The opcode set at construction picks which static method of
 * c0_2 receives the handle when run is invoked.
 */
package app.dispatch3;

import ads.AdHandle;

import com.inmobi.media.c0_2;

public final class AdHandleRunnable implements Runnable {
    public final int opcode;
    public final AdHandle target;

    public AdHandleRunnable(int i, AdHandle handle) {
        this.opcode = i;
        this.target = handle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        AdHandle handle = this.target;
        // Opcode 0 calls c0_2.a. Every other value, negatives included, calls c0_2.c.
        switch (i) {
            case 0:
                c0_2.a(handle);
                return;
            default:
                c0_2.c(handle);
                return;
        }
    }
}
