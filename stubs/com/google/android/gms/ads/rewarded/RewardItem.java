// Stand-in for Google Mobile Ads' RewardItem (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
