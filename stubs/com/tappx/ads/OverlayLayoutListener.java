// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class OverlayLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public OverlayLayoutListener(Object... args) {}
    public void onGlobalLayout() {}
}
