// What the controller knows of a loaded Meta (Facebook) ad: the ad (held weakly), its unit, network and placement.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.Ad;

public class FacebookAdWrapper extends AdInfoContainer {
    public FacebookAdWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo) {
        super(ad, adInfo, null);
    }

    /** Meta's placement of the ad, read from the ad itself while it is held. */
    @Nullable
    @Override
    public String getNetworkPlacement() {
        Object ad = getViewObject();
        return ad instanceof Ad ? ((Ad) ad).getPlacementId() : null;
    }
}
