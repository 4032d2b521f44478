// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.adformat.AdFormat.
package com.appharbr.sdk.engine.adformat;

public enum AdFormat {
    INTERSTITIAL(1), REWARDED(2), BANNER(3), REWARDED_INTERSTITIAL(4), NATIVE(5);

    private final int id;

    AdFormat(int id) { this.id = id; }

    public int getId() { return id; }

    public boolean isFullScreenFormat() {
        return this == INTERSTITIAL || this == REWARDED || this == REWARDED_INTERSTITIAL;
    }
}
