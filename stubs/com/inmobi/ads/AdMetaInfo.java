// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.ads;

public class AdMetaInfo {
    public AdMetaInfo(Object... args) {}
}
