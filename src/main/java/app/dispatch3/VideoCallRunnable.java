package app.dispatch3;

import com.inmobi.media.v9_2;

// Runs one of two callbacks on the video view, chosen by selector.
public final class VideoCallRunnable implements Runnable {
  /**
   * 0 runs a on the target; every other value, negative included, runs b.
   */
  public final int selector;
  public final v9_2 target;

  public VideoCallRunnable(v9_2 target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public void run() {
    int selector = this.selector;
    v9_2 target = this.target;
    switch (selector) {
      case 0:
        v9_2.a(target);
        break;
      default:
        v9_2.b(target);
        break;
    }
  }
}
