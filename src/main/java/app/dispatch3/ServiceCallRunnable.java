/*
 * Puts thirty single-argument deferred calls behind one Runnable type. The targets are InMobi,
 * ironSource, Tappx, Vungle, p.haeg packages and two app view classes. The argument is kept as
 * Object, and run casts it to the class the selected case needs, so the builder must keep selector
 * and value consistent. Selectors 0 to 28 each have a case, and any other value runs
 * p.haeg.w.y0_2.b.a.
 */
package app.dispatch3;

import android.view.View;

import com.inmobi.media.we_2;
import com.inmobi.media.y1_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.sdk.controller.ControllerActivity;
import com.tappx.ads.h9_2;
import com.tappx.ads.oa_2;
import com.tappx.sdk.android.TappxBanner;
import com.vungle.ads.internal.h1_2;
import com.vungle.ads.n0_2;

import java.util.concurrent.CountDownLatch;

import app.ui.webview.GeneratedComponentHolder;

import documents.DocumentsView;

import p.haeg.adnetwork.e1_2;
import p.haeg.adnetwork.eb_2;
import p.haeg.adnetwork.f1_2;
import p.haeg.adnetwork.ma_2;
import p.haeg.adnetwork.rb_2;
import p.haeg.adnetwork.u0_2;
import p.haeg.adnetwork.va_2;
import p.haeg.adnetwork.vn_2;
import p.haeg.adnetwork.xd_2;

// Runs one of many single-argument callbacks, chosen by selector.
public final class ServiceCallRunnable implements Runnable {
  public final int selector;
  /**
   * Its class varies by selector, from a CountDownLatch in case 4 to a plain View in case 6. A
   * non-null value of any other class fails the cast with ClassCastException.
   */
  public final Object value;

  public ServiceCallRunnable(Object value, int selector) {
    this.selector = selector;
    this.value = value;
  }

  @Override
  public void run() {
    int selector = this.selector;
    Object value = this.value;
    switch (selector) {
      case 0:
        we_2.a((we_2) value);
        break;
      case 1:
        y1_2.a((y1_2) value);
        break;
      case 2:
        // Cases 2 and 3 both go to InMobiUnifiedIdService, one with a user data model and one with
        // a listener interface, so only the selector tells the two apart.
        InMobiUnifiedIdService.a((InMobiUserDataModel) value);
        break;
      case 3:
        InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) value);
        break;
      case 4:
        IronSourceThreadManager.c((CountDownLatch) value);
        break;
      case 5:
        LevelPlayNativeAd.d((LevelPlayNativeAd) value);
        break;
      case 6:
        h9_2.c((View) value);
        break;
      case 7:
        oa_2.G((oa_2) value);
        break;
      case 8:
        TappxBanner.b((TappxBanner) value);
        break;
      case 9:
        com.vungle.ads.s_2.c((com.vungle.ads.internal.executor.l_2) value);
        break;
      case 10:
        n0_2.b((n0_2) value);
        break;
      case 11:
        h1_2.a((com.vungle.ads.z0_2) value);
        break;
      case 12:
        // Cases 12 and 13 call runScheduled on app-side classes, so this type also defers work for
        // GeneratedComponentHolder and DocumentsView, not only for SDK code.
        GeneratedComponentHolder.runScheduled((GeneratedComponentHolder) value);
        break;
      case 13:
        DocumentsView.runScheduled((DocumentsView) value);
        break;
      case 14:
        com.vungle.ads.internal.util.i_2.b((com.vungle.ads.internal.util.i_2) value);
        break;
      case 15:
        e1_2.b.a.a((e1_2) value);
        break;
      case 16:
        eb_2.w((eb_2) value);
        break;
      case 17:
        eb_2.b.a((eb_2.b) value);
        break;
      case 18:
        f1_2.b.b((f1_2.b) value);
        break;
      case 19:
        ma_2.a.a((ma_2.a) value);
        break;
      // Case 20 is the only branch that calls an instance method on the value instead of a static
      // helper: it finishes the given ControllerActivity.
      case 20:
        ((ControllerActivity) value).finish();
        break;
      case 21:
        rb_2.b.a((rb_2.b) value);
        break;
      case 22:
        p.haeg.w.u_2.a((p.haeg.w.u_2) value);
        break;
      case 23:
        u0_2.p((u0_2) value);
        break;
      case 24:
        u0_2.a.a((u0_2.a) value);
        break;
      case 25:
        va_2.b.a.a((va_2) value);
        break;
      case 26:
        vn_2.d((vn_2) value);
        break;
      case 27:
        xd_2.p((xd_2) value);
        break;
      case 28:
        p.haeg.w.y0_2.K((p.haeg.w.y0_2) value);
        break;
      default:
        p.haeg.w.y0_2.b.a((p.haeg.w.y0_2.b) value);
        break;
    }
  }
}
