/*
 * Defers a call that takes a byte code. Selector 0 treats the payload as n0_2 and calls n0_2.c.a;
 * any other value casts it to vd_2 and calls vd_2.a.
 */
package app.dispatch3;

import com.inmobi.media.n0_2;
import com.inmobi.media.vd_2;

// Runs one of two callbacks with a byte code, chosen by selector.
public final class ByteCallRunnable implements Runnable {
  public final int selector;
  /**
   * Held as Object because its class depends on selector. A non-null payload that does not match
   * the chosen branch throws ClassCastException in run.
   */
  public final Object payload;
  public final byte code;

  public ByteCallRunnable(Object payload, byte code, int selector) {
    this.selector = selector;
    this.payload = payload;
    this.code = code;
  }

  @Override
  public void run() {
    int selector = this.selector;
    byte code = this.code;
    Object payload = this.payload;
    switch (selector) {
      case 0:
        n0_2.c.a((n0_2) payload, code);
        break;
      default:
        vd_2.a((vd_2) payload, code);
        break;
    }
  }
}
