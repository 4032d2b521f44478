// Stand-in for an Amazon APS ad view internal (click detection) (called from app/ads/touch/AdTouchListener.kt (SDK code merged into the app); no app path reaches it).
package com.amazon.aps.ads.util.adview;

public class g_2 implements android.view.KeyEvent.Callback {
    public boolean detectAdClick(android.view.MotionEvent event) { return false; }

    @Override public boolean onKeyDown(int keyCode, android.view.KeyEvent event) { return false; }
    @Override public boolean onKeyLongPress(int keyCode, android.view.KeyEvent event) { return false; }
    @Override public boolean onKeyUp(int keyCode, android.view.KeyEvent event) { return false; }
    @Override public boolean onKeyMultiple(int keyCode, int count, android.view.KeyEvent event) { return false; }

    public static void b(g_2 view, String value) { }
}
