// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class CloseButtonView {
    public static <T> T setListener(Object... args) { return null; }
    public static <T> T setVisible(Object... args) { return null; }
    public CloseButtonView(Object... args) {}
}
