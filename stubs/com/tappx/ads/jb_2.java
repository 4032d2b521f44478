// Stand-in for a Tappx SDK internal (an ad view touch handler) (called from app/ads/touch/AdTouchListener.kt; no app path reaches it).
package com.tappx.ads;

public class jb_2 {
    public static boolean e(jb_2 self, android.view.View view, android.view.MotionEvent event) { return false; }
}
