/*
 * Receives MediaPlayer video size changes and forwards the player, width and height to v9_2.c when
 * selector is 0 and to y7_2.a otherwise.
 */
package app.dispatch3;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.v9_2;
import com.inmobi.media.y7_2;

// Forwards video size changes to the view chosen by selector.
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
  public final int selector;
  /**
   * Held as View because its real class depends on selector. A non-null view that does not match
   * the chosen branch throws ClassCastException at the cast.
   */
  public final View view;

  public VideoSizeListener(View view, int selector) {
    this.selector = selector;
    this.view = view;
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
    int selector = this.selector;
    View view = this.view;
    switch (selector) {
      case 0:
        v9_2.c((v9_2) view, player, width, height);
        break;
      default:
        y7_2.a((y7_2) view, player, width, height);
        break;
    }
  }
}
