// Creates the controller of a loaded ironSource interstitial, with the reader of its data stored on its params.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

public class IronSourceAdHandler {

    @NonNull
    public AdAdapter create(@NonNull AdNetworkParams adParams) {
        AdConfigBase config = (AdConfigBase) AdConfigManager.getInstance().getAdapterInstance(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
        // The reader is stored before the controller is made, since attaching the ad hands it to the wrapper.
        adParams.setAdWrapper(new IronSourceInterstitialData(config));
        return new IronSourceInterstitialAd(adParams);
    }
}
