/*
 * Forwards pre-draw callbacks to InMobi's p3_2 for selector 0 or to Vungle's v0_2 otherwise. Their
 * boolean is returned unchanged, and ViewTreeObserver cancels the pending draw when it is false.
 */
package app.dispatch3;

import android.view.ViewTreeObserver;

import com.inmobi.media.p3_2;
import com.vungle.ads.internal.v0_2;

// Forwards pre-draw callbacks to the target chosen by selector.
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final int selector;
  public final Object target;

  public PreDrawListener(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public boolean onPreDraw() {
    int selector = this.selector;
    Object target = this.target;
    switch (selector) {
      case 0:
        return p3_2.a((p3_2) target);
      default:
        return v0_2.a((v0_2) target);
    }
  }
}
