/*
 * A single Runnable type that carries any of thirty deferred calls. It stores an opcode and two
 * untyped values, and run casts them to the types that opcode expects before handing them to a
 * static method in an ad SDK or app class. The creator picks the opcode, so the creator alone
 * decides which argument types are valid, and nothing is checked at construction. Opcodes 0 to 28
 * each have their own case, and every other value takes the RewardedAd path.
 */
package app.dispatch3;

import android.content.Context;
import android.view.WindowInsets;
import android.webkit.WebView;

import callbacks.ResultListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.media.g2_2;
import com.inmobi.media.n9_2;
import com.inmobi.media.o9_2;
import com.inmobi.media.u6_2;
import com.inmobi.media.ub_2;
import com.inmobi.media.v8_2;
import com.inmobi.media.w3_2;
import com.inmobi.media.x9_2;
import com.inmobi.media.y0_2$c;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxBanner;
import com.vungle.ads.internal.h1_2;
import com.vungle.ads.internal.ui.m_2;
import com.vungle.ads.m1_2;
import com.vungle.ads.n0_2;
import com.vungle.ads.q0_2;
import com.vungle.ads.r0_2;
import com.vungle.ads.s1_2;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import p.haeg.w.a1_2$a;
import p.haeg.w.f1_2$a;

import text.TextReceiver;

import values.ValueSink;

public final class DispatchRunnable implements Runnable {
    /**
     * Typed as Object because the real type depends on opcode; see the casts in run.
     */
    public final Object arg;
    public final int opcode;
    public final Object target;

    /**
     * Neither value is checked here. A mismatched pair fails only when run performs the casts,
     * which may be on another thread long after construction.
     */
    public DispatchRunnable(int i, Object target, Object arg) {
        this.opcode = i;
        this.target = target;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        Object arg = this.arg;
        Object target = this.target;
        // Every case casts before calling, so an argument of the wrong type throws
        // ClassCastException from run. A null passes every cast and reaches the callee.
        switch (i) {
            case 0:
                u6_2.a((u6_2) target, (g2_2) arg);
                return;
            case 1:
                ub_2.a((ub_2) target, (String) arg);
                return;
            case 2:
                // Only arg is cast here; target goes to v8_2.a as a plain Object.
                v8_2.a(target, (v8_2) arg);
                return;
            case 3:
                // Cases 3, 4 and 5 all call methods named w3_2.a with a Context. The cast on
                // target (Map, Integer or WindowInsets) is what selects the overload at compile
                // time.
                w3_2.a((Map) target, (Context) arg);
                return;
            case 4:
                w3_2.a((Integer) target, (Context) arg);
                return;
            case 5:
                w3_2.a((WindowInsets) target, (Context) arg);
                return;
            case 6:
                // The static receiver is x9_2, a third class, not the type of either argument.
                x9_2.a((n9_2) target, (o9_2) arg);
                return;
            case 7:
                y0_2$c.a((Context) target, (y0_2$c) arg);
                return;
            case 8:
                InMobiSdk.c((SdkInitializationListener) target, (String) arg);
                return;
            case 9:
                IronSourceThreadManager.b((Runnable) target, (CountDownLatch) arg);
                return;
            case 10:
                LevelPlayNativeAd.b((LevelPlayNativeAd) target, (IronSourceError) arg);
                return;
            case 11:
                com.ironsource.sdk.controller.v_2.i((com.ironsource.sdk.controller.v_2) target, (String) arg);
                return;
            case 12:
                TappxBanner.a((TappxBanner) target, (AdRequest) arg);
                return;
            case 13:
                // Cases 13 to 16 and 18 take a com.vungle.ads.w3_2 as arg. It is written out in
                // full because the import of com.inmobi.media.w3_2 already owns the simple name.
                n0_2.a((n0_2) target, (com.vungle.ads.w3_2) arg);
                return;
            case 14:
                // Here target is cast to r0_2 although the called method belongs to q0_2. Likewise
                // case 15 casts to s1_2 for m1_2.b.
                q0_2.f((r0_2) target, (com.vungle.ads.w3_2) arg);
                return;
            case 15:
                m1_2.b((s1_2) target, (com.vungle.ads.w3_2) arg);
                return;
            case 16:
                com.vungle.ads.internal.w_2.e((com.vungle.ads.internal.x_2) target, (com.vungle.ads.w3_2) arg);
                return;
            case 17:
                // Written out in full because the simple name q0_2 already means the imported
                // com.vungle.ads.q0_2.
                com.vungle.ads.internal.q0_2.b((Context) target, (String) arg);
                return;
            case 18:
                // Cases 18 and 19 both call h1_2. com.vungle.ads.z0_2 is the target in 18 and the
                // arg in 19.
                h1_2.b((com.vungle.ads.z0_2) target, (com.vungle.ads.w3_2) arg);
                return;
            case 19:
                h1_2.c((h1_2) target, (com.vungle.ads.z0_2) arg);
                return;
            case 20:
                com.vungle.ads.internal.load.i_2.a((com.vungle.ads.internal.load.i_2) target,
                        (com.vungle.ads.internal.load.a_2) arg);
                return;
            case 21:
                // Case 21 calls e_2.b but casts target to i_2, the same type that case 20 uses.
                com.vungle.ads.internal.load.e_2.b((com.vungle.ads.internal.load.i_2) target,
                        (com.vungle.ads.internal.downloader.n_2) arg);
                return;
            case 22:
                com.vungle.ads.internal.network.l_2.b((com.vungle.ads.internal.network.l_2) target, (String) arg);
                return;
            case 23:
                // Cases 23 and 25 route to the app's own ValueSink and TextReceiver. Case 23
                // accepts any Serializable as arg.
                ValueSink.deliver((ValueSink) target, (Serializable) arg);
                return;
            case 24:
                com.vungle.ads.internal.platform.b_2.a((com.vungle.ads.internal.platform.b_2) target, (ResultListener) arg);
                return;
            case 25:
                TextReceiver.receive((TextReceiver) target, (String) arg);
                return;
            case 26:
                m_2.b((m_2) target, (WebView) arg);
                return;
            case 27:
                // As in cases 7 and 17, the Context is the target here and the other object is the
                // arg.
                com.vungle.ads.internal.util.i_2.a((Context) target, (com.vungle.ads.internal.util.i_2) arg);
                return;
            case 28:
                a1_2$a.a((a1_2$a) target, (InterstitialAd) arg);
                return;
            // This catches opcode 29 and any other unlisted value. An out-of-range opcode is not
            // rejected: its values are cast to f1_2$a and RewardedAd just like a real 29.
            default:
                f1_2$a.c((f1_2$a) target, (RewardedAd) arg);
                return;
        }
    }
}
