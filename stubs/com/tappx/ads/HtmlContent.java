// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class HtmlContent {
    public static <T> T loadInto(Object... args) { return null; }
    public HtmlContent(Object... args) {}
}
