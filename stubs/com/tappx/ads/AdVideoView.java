// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class AdVideoView extends android.widget.VideoView {
    public AdVideoView(Object... args) { super((android.content.Context) args[0]); }
    public <T> T release(Object... args) { return null; }
}
