/*
 * Captures a q9_2 instance and an AdMetaInfo so that one of two q9_2 static methods can be called
 * with both later, on whatever thread runs this. The int opcode selects the method.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.q9_2;

public final class AdMetaRunnable implements Runnable {
    public final AdMetaInfo adMeta;
    public final int opcode;
    public final q9_2 target;

    /**
     * The constructor takes the int last, while the field list and the assignments put it first.
     */
    public AdMetaRunnable(q9_2 target, AdMetaInfo adMetaInfo, int i) {
        this.opcode = i;
        this.target = target;
        this.adMeta = adMetaInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        AdMetaInfo adMetaInfo = this.adMeta;
        q9_2 target = this.target;
        // Opcode 0 goes to q9_2.y. Any other value goes to q9_2.B, with the same two arguments in
        // the same order.
        switch (i) {
            case 0:
                q9_2.y(target, adMetaInfo);
                return;
            default:
                q9_2.B(target, adMetaInfo);
                return;
        }
    }
}
