/*
 * Defers a call to m2_2 with an l5_2 source, a string, a flag and a z1_2 callback, all captured at
 * construction. The run method reads them back and calls m2_2.b for selector 0 and m2_2.a for any
 * other value.
 */
package app.dispatch3;

import com.inmobi.media.l5_2;
import com.inmobi.media.m2_2;
import com.inmobi.media.z1_2;

// Runs one of two callbacks, chosen by selector.
public final class DualCallRunnable implements Runnable {
  public final int selector;
  public final l5_2 source;
  public final String text;
  public final boolean flag;
  public final z1_2 callback;

  /**
   * The arguments are stored in the same order run passes them to m2_2. Only selector is used by
   * the switch itself.
   */
  public DualCallRunnable(l5_2 source, String text, boolean flag, z1_2 callback, int selector) {
    this.selector = selector;
    this.source = source;
    this.text = text;
    this.flag = flag;
    this.callback = callback;
  }

  @Override
  public void run() {
    int selector = this.selector;
    String text = this.text;
    l5_2 source = this.source;
    z1_2 callback = this.callback;
    boolean flag = this.flag;
    switch (selector) {
      case 0:
        m2_2.b(source, text, flag, callback);
        break;
      default:
        m2_2.a(source, text, flag, callback);
        break;
    }
  }
}
