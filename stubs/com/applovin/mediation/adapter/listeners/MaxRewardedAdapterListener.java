// Stand-in for the AppLovin MAX SDK's MaxRewardedAdapterListener: a network adapter's rewarded callbacks (the one the engine calls).
package com.applovin.mediation.adapter.listeners;

public interface MaxRewardedAdapterListener {
    void onRewardedAdHidden();
}
