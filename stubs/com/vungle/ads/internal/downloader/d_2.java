// Stand-in for a Vungle SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.vungle.ads.internal.downloader;

public class d_2 {
    public d_2(Object... args) {}
}
