/*
 * Defers a call into n6_2 so it runs on whichever thread executes this Runnable. The target, a
 * boolean and a string are captured at construction, and run passes them to n6_2.b when selector
 * is 0.
 */
package app.dispatch3;

import com.inmobi.media.n6_2;

// Runs one of two callbacks with a flag and a string, chosen by selector.
public final class BooleanStringCallRunnable implements Runnable {
  public final int selector;
  public final n6_2 target;
  public final boolean flag;
  public final String text;

  public BooleanStringCallRunnable(n6_2 target, boolean flag, String text, int selector) {
    this.selector = selector;
    this.target = target;
    this.flag = flag;
    this.text = text;
  }

  @Override
  public void run() {
    int selector = this.selector;
    n6_2 target = this.target;
    String text = this.text;
    boolean flag = this.flag;
    switch (selector) {
      case 0:
        n6_2.b(target, flag, text);
        break;
      // Every other selector, negative ones included, ends up in n6_2.a.
      default:
        n6_2.a(target, flag, text);
        break;
    }
  }
}
