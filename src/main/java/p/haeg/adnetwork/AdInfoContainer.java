// What a controller knows of a loaded ad from its AdInfo2 alone: the ad (held weakly), its unit, network, label and
// size (the format's default when none is known). The network wrappers that add nothing else extend it.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public abstract class AdInfoContainer extends BaseAdContainer {
    @NonNull
    protected final AdInfo2 adInfo;
    /** The size's format when adInfo knows no size; null takes adInfo's own format. */
    @Nullable
    private final AdFormat defaultFormat;

    protected AdInfoContainer(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable AdFormat defaultFormat) {
        this.adInfo = adInfo;
        this.defaultFormat = defaultFormat;
        setViewRef(new WeakReference<>(ad));
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object invoker) {
        return adInfo.getAdIdentifier() != null ? adInfo.getAdIdentifier() : "";
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() { return null; }

    @Override
    public void start() {
    }

    @Nullable
    @Override
    public String getAdditionalInfo() { return adInfo.getAdLabel(); }

    @NonNull
    @Override
    public AdSdk getAdSdk() { return adInfo.getAdSdk(); }

    @NonNull
    @Override
    public String getAdUnitId() { return adInfo.getAdUnitId(); }

    @Nullable
    @Override
    public String getNetworkPlacement() { return null; }

    @Nullable
    @Override
    public String getAdUnitName() { return adInfo.getAdUnitName(); }

    @Nullable
    @Override
    public String getErrorMessage() { return null; }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        if (adInfo.getSizeConfig() != null) return adInfo.getSizeConfig();
        return new SizeConfig(defaultFormat != null ? defaultFormat : adInfo.getAdFormat());
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() { return adInfo.getMediatorSdk(); }
}
