// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class OverlayCompanion {
    public Integer duration;
    public int height;
    public HtmlContent html;
    public int startOffset;
    public static Object trackers;
    public int width;
    public OverlayCompanion(Object... args) {}
}
