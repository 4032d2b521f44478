/*
 * Puts twenty-one deferred calls into InMobi, ironSource, LevelPlay and Vungle code behind one
 * Runnable type. Arguments are stored untyped in first, second and third, and run casts them
 * according to selector before passing them on. Whoever builds the object must therefore pair each
 * selector with arguments of the classes that case expects. Selectors 0 to 19 each pick one case.
 * Any other value, negative ones included, takes the default branch to
 * com.vungle.ads.internal.util.s_2.a.
 */
package app.dispatch3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.inmobi.media.i7_2;
import com.inmobi.media.k2;
import com.inmobi.media.k6_2;
import com.inmobi.media.m2_2;
import com.inmobi.media.rb_2;
import com.inmobi.media.ub_2;
import com.ironsource.ak_2;
import com.ironsource.d4_2;
import com.ironsource.hi_2;
import com.ironsource.k5_2;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.q4_2;
import com.ironsource.q6_2;
import com.ironsource.qi_2;
import com.ironsource.rg_2;
import com.ironsource.si_2;
import com.ironsource.ug_2;
import com.ironsource.wd_2;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.vungle.ads.internal.downloader.d_2;
import com.vungle.ads.internal.load.m_2;
import com.vungle.ads.internal.network.j_2;

import java.io.File;

import ads.vast.LoadPayload;

import org.json.JSONObject;

import params.ExtraParams;

// Runs one of several SDK callbacks with up to three arguments, chosen by selector.
public final class MultiCallRunnable implements Runnable {
  /**
   * Only read in run and never checked on construction, so an out-of-range value is not rejected
   * but lands in the default branch.
   */
  public final int selector;
  /**
   * What each slot holds changes with the case. For example, selector 5 reads first as an
   * IronSourceError and third as the hi_2 instance, while selector 6 reads first as the hi_2
   * instance.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  public MultiCallRunnable(int selector, Object first, Object second, Object third) {
    this.selector = selector;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * Fixes selector at 12 so the LevelPlay init arguments always reach case 12. The Context is kept
   * in third because that case reads it from there and passes it as the first argument of si_2.d.
   */
  public MultiCallRunnable(Context third, LevelPlayInitRequest first, LevelPlayInitListener second) {
    this.selector = 12;
    this.third = third;
    this.first = first;
    this.second = second;
  }

  /**
   * Same pattern for selector 13: the Context goes to third and the listener to second, which is
   * where case 13 casts them back from for ug_2.d.
   */
  public MultiCallRunnable(InitRequest first, Context third, InitListener second) {
    this.selector = 13;
    this.first = first;
    this.third = third;
    this.second = second;
  }

  @Override
  public void run() {
    int selector = this.selector;
    Object third = this.third;
    Object second = this.second;
    Object first = this.first;
    // A null field passes every cast and reaches the callee as null. A non-null field of the wrong
    // class throws ClassCastException before the callee runs.
    switch (selector) {
      case 0:
        k6_2.a((k6_2) first, (ub_2) second, (Context) third);
        break;
      case 1:
        m2_2.b_2.a((k2) first, (m2_2.b_2) second, (Handler) third);
        break;
      case 2:
        rb_2.a((rb_2) first, (i7_2) second, (JSONObject) third);
        break;
      case 3:
        ak_2.P((ak_2) first, (AdapterNativeAdData) second, (AdapterNativeAdViewBinder) third);
        break;
      case 4:
        d4_2.c.c((d4_2) first, (String) second, (d4_2.d_2) third);
        break;
      case 5:
        hi_2.i((IronSourceError) first, (AdInfo) second, (hi_2) third);
        break;
      case 6:
        hi_2.k((hi_2) first, (String) second, (Activity) third);
        break;
      case 7:
        k5_2.G((k5_2) first, (View) second, (FrameLayout.LayoutParams) third);
        break;
      case 8:
        q4_2.b((q4_2) first, (ImpressionDataListener) second, (ImpressionData) third);
        break;
      case 9:
        q6_2.b((q6_2) first, (rg_2) second, (wd_2) third);
        break;
      case 10:
        qi_2.j((qi_2) first, (String) second, (Activity) third);
        break;
      case 11:
        qi_2.s((IronSourceError) first, (AdInfo) second, (qi_2) third);
        break;
      case 12:
        si_2.d((Context) third, (LevelPlayInitRequest) first, (LevelPlayInitListener) second);
        break;
      case 13:
        ug_2.d((InitRequest) first, (Context) third, (InitListener) second);
        break;
      case 14:
        com.vungle.ads.internal.downloader.l_2.a((com.vungle.ads.internal.downloader.l_2) first, (com.vungle.ads.internal.downloader.n_2) second, (com.vungle.ads.internal.downloader.i_2) third);
        break;
      case 15:
        com.vungle.ads.internal.load.j_2.a((com.vungle.ads.internal.load.k_2) first, (LoadPayload) second, (j_2) third);
        break;
      case 16:
        com.vungle.ads.internal.load.j_2.b((com.vungle.ads.internal.load.k_2) first, (Throwable) second, (LoadPayload) third);
        break;
      case 17:
        m_2.a((d_2) first, (com.vungle.ads.internal.downloader.n_2) second, (File) third);
        break;
      // All three arguments in case 18 are Files, so only their slot order tells them apart.
      case 18:
        m_2.b((File) first, (File) second, (File) third);
        break;
      case 19:
        com.vungle.ads.internal.network.l_2.a((com.vungle.ads.internal.network.l_2) first, (String) second, (String) third);
        break;
      default:
        com.vungle.ads.internal.util.s_2.a((String) first, (com.vungle.ads.internal.util.s_2) second, (ExtraParams) third);
        break;
    }
  }
}
