// The data a Fyber full-screen ad (rewarded or interstitial) is loaded with: the view holding the ad's creative (held weakly).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class FyberRewardedConfig implements AdDataProvider2<Object> {
    private final WeakReference<Object> adContainer;

    public FyberRewardedConfig(@Nullable Object adContainer) {
        this.adContainer = new WeakReference<>(adContainer);
    }

    /** The view the creative's WebView is searched in; null once collected. */
    @Nullable
    public Object getAdContainer() {
        return adContainer.get();
    }

    @Nullable
    @Override
    public Object getData() {
        return getAdContainer();
    }

    @Override
    public void clearData() {
        adContainer.clear();
    }
}
