// Stand-in for a Vungle SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.vungle.ads.internal.downloader;

public class n_2 {
    public n_2(Object... args) {}
}
