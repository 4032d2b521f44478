// The controller of a Meta (Facebook) rewarded video: verified as Meta's interstitials are, in the same activity.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

public class FacebookRewardedAdapter extends FacebookInterstitialWrapper {

    public FacebookRewardedAdapter(@NonNull AdNetworkParams params) {
        super(params);
    }

    @Override
    public void attachAd(Object ad, AdInfo2 adInfo) {
        this.adWrapper = new FacebookRewardedAd(ad, adInfo);
    }
}
