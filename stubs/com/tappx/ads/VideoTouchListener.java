// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class VideoTouchListener implements android.view.View.OnTouchListener {
    public VideoTouchListener(Object... args) {}
    public boolean onTouch(android.view.View v, android.view.MotionEvent e) { return false; }
}
