/*
 * Defers a z6_2 call on the captured target. Selector 0 runs z6_2.b and every other value runs
 * z6_2.a, so 0 is the only value treated differently.
 */
package app.dispatch3;

import com.inmobi.media.z6_2;

// Runs one of two callbacks, chosen by selector.
public final class SwitchCallRunnable implements Runnable {
  public final int selector;
  public final z6_2 target;

  public SwitchCallRunnable(z6_2 target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public void run() {
    int selector = this.selector;
    z6_2 target = this.target;
    switch (selector) {
      case 0:
        z6_2.b(target);
        break;
      default:
        z6_2.a(target);
        break;
    }
  }
}
