// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class DisplayListener implements AdDisplay.Listener {
    public DisplayListener(Object... args) {}
    public void onCreated() {}
    public void onDestroyed() {}
}
