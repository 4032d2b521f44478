/*
 * Defers a no-argument n6_2 call on a captured target. Selector 0 runs n6_2.b, selector 1 runs
 * n6_2.a, and any other value, negative ones included, runs n6_2.c.
 */
package app.dispatch3;

import com.inmobi.media.n6_2;

// Runs one of three callbacks, chosen by selector.
public final class SingleCallRunnable implements Runnable {
  public final int selector;
  public final n6_2 target;

  public SingleCallRunnable(n6_2 target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public void run() {
    int selector = this.selector;
    n6_2 target = this.target;
    switch (selector) {
      case 0:
        n6_2.b(target);
        break;
      case 1:
        n6_2.a(target);
        break;
      default:
        n6_2.c(target);
        break;
    }
  }
}
