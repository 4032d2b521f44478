/*
 * Defers one of five n6_2 calls that take the target and two strings. Selectors 0 to 3 map to b,
 * d, c and a, and any other value maps to e.
 */
package app.dispatch3;

import com.inmobi.media.n6_2;

// Runs one of five callbacks with two strings, chosen by selector.
public final class TwoStringCallRunnable implements Runnable {
  public final int selector;
  public final n6_2 target;
  public final String first;
  public final String second;

  public TwoStringCallRunnable(n6_2 target, String first, String second, int selector) {
    this.selector = selector;
    this.target = target;
    this.first = first;
    this.second = second;
  }

  @Override
  public void run() {
    int selector = this.selector;
    n6_2 target = this.target;
    String second = this.second;
    // Every branch passes first before second, in constructor order. Swapping the two constructor
    // arguments therefore swaps what every callee receives.
    String first = this.first;
    switch (selector) {
      case 0:
        n6_2.b(target, first, second);
        break;
      case 1:
        n6_2.d(target, first, second);
        break;
      case 2:
        n6_2.c(target, first, second);
        break;
      case 3:
        n6_2.a(target, first, second);
        break;
      default:
        n6_2.e(target, first, second);
        break;
    }
  }
}
