/*
 * Defers an n6_2 call that takes the captured target and a string. Selector 0 calls n6_2.b,
 * selector 1 calls n6_2.c, and every other value calls n6_2.a, always with the target first and
 * the text second.
 */
package app.dispatch3;

import com.inmobi.media.n6_2;

// Runs one of three callbacks with a string, chosen by selector.
public final class StringCallRunnable implements Runnable {
  public final int selector;
  public final n6_2 target;
  public final String text;

  public StringCallRunnable(n6_2 target, String text, int selector) {
    this.selector = selector;
    this.target = target;
    this.text = text;
  }

  @Override
  public void run() {
    int selector = this.selector;
    String text = this.text;
    n6_2 target = this.target;
    switch (selector) {
      case 0:
        n6_2.b(target, text);
        break;
      case 1:
        n6_2.c(target, text);
        break;
      default:
        n6_2.a(target, text);
        break;
    }
  }
}
