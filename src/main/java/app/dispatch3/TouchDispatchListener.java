/*
 * Routes each touch event on a view to one of four y3_2 handlers: selectors 0, 1 and 2 map to a, d
 * and b, and any other value maps to c. The handler's result is returned unchanged, and Android
 * treats true as the event being consumed.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.y3_2;

// Forwards touch events to one of four handlers, chosen by selector.
public final class TouchDispatchListener implements View.OnTouchListener {
  public final int selector;
  public final y3_2 target;

  public TouchDispatchListener(y3_2 target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int selector = this.selector;
    y3_2 target = this.target;
    switch (selector) {
      case 0:
        return y3_2.a(target, view, event);
      case 1:
        return y3_2.d(target, view, event);
      case 2:
        return y3_2.b(target, view, event);
      default:
        return y3_2.c(target, view, event);
    }
  }
}
