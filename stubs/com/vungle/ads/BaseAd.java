// Stand-in for the Vungle (Liftoff Monetize) SDK's BaseAd: a loaded ad's creative id and its internal holder.
package com.vungle.ads;

import com.vungle.ads.internal.AdInternal;

public class BaseAd {
    private final AdInternal adInternal;
    private final String creativeId;

    public BaseAd(AdInternal adInternal, String creativeId) {
        this.adInternal = adInternal;
        this.creativeId = creativeId;
    }

    public AdInternal getAdInternal() { return adInternal; }

    public String getCreativeId() { return creativeId; }
}
