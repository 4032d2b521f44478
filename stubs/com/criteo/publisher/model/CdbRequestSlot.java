// Stand-in for Criteo's CDB request model (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.model;

public class CdbRequestSlot {
    public CdbRequestSlot(String impressionId, String placementId, Boolean isNative, Boolean isInterstitial, Boolean isRewarded,
            java.util.List<String> sizes, Banner banner) {}
}
