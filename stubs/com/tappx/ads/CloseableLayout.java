// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class CloseableLayout extends android.widget.FrameLayout {
    public CloseableLayout(Object... args) { super((android.content.Context) args[0]); }
    public <T> T setListener(Object... args) { return null; }
    public <T> T addContent(Object... args) { return null; }
    public <T> T attachDisplay(Object... args) { return null; }
    public <T> T handleBackPressed(Object... args) { return null; }
    public <T> T pause(Object... args) { return null; }
    public <T> T resume(Object... args) { return null; }
    public <T> T setCloseEnabled(Object... args) { return null; }
    public <T> T setCloseSettings(Object... args) { return null; }
}
