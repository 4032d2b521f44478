// Stand-in for the Pangle mediation adapter's PangleRewardedAd (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.ads.mediation.pangle.renderer;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

public class PangleRewardedAd {
    public MediationRewardedAdCallback rewardedAdCallback;
}
