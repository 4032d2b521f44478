// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class PageLoader {
    public static android.os.Bundle load(Object... args) { return new android.os.Bundle(); }
    public PageLoader(Object... args) {}
}
