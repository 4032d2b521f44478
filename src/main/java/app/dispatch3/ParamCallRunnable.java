/*
 * Defers one of five static p1_2 calls on a captured target. Selectors 0 to 3 map to d, f, e and c
 * in that order, and every other value runs g.
 */
package app.dispatch3;

import com.inmobi.media.p1_2;

// Runs one of five callbacks, chosen by selector.
public final class ParamCallRunnable implements Runnable {
  public final int selector;
  public final p1_2 target;

  public ParamCallRunnable(p1_2 target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public void run() {
    int selector = this.selector;
    p1_2 target = this.target;
    switch (selector) {
      case 0:
        p1_2.d(target);
        break;
      case 1:
        p1_2.f(target);
        break;
      case 2:
        p1_2.e(target);
        break;
      case 3:
        p1_2.c(target);
        break;
      default:
        p1_2.g(target);
        break;
    }
  }
}
