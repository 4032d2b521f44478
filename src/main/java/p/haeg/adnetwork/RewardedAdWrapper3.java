/*
 * A BaseAdWrapper for MAX rewarded ads that holds the state its RewardedAdListener reads and
 * writes: the displayed flag, the last click time, the adapter from AdConfigManager and the app's
 * own listener. The constructor makes the internal listener, fetches the adapter, reads the app's
 * listener from the params, calls prepareAd and seeds the click time, in that order. Each loadAd
 * fetches the adapter again and each resetState clears the displayed flag. Block handling also
 * tells the MAX adapter listener, when that class exists, that the ad was hidden.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class RewardedAdWrapper3 extends BaseAdWrapper<MaxRewardedAd> {
    /**
     * Set by onAdDisplayed and cleared by resetState; onAdHidden forwards nothing while it is
     * false.
     */
    public final AtomicBoolean adDisplayed = new AtomicBoolean(false);
    public long lastClickTime;
    public RewardedAdapter rewardedAd;
    public final MaxRewardedAdListener listener;
    public final MaxRewardedAdListener externalListener;

    public RewardedAdWrapper3(@NonNull MediationParams params) {
        super(params);
        this.listener = new RewardedAdListener(this);
        loadMaxAd();
        // The cast throws ClassCastException if the params hold another listener type; a null
        // passes through and every forwarding call checks for it.
        this.externalListener = (MaxRewardedAdListener) params.getAdListener();
        prepareAd();
        // Seeding the time here starts the 200 ms click window at construction.
        this.lastClickTime = System.currentTimeMillis();
    }

    @Nullable
    @Override
    public Object getLoadListener() {
        // The internal listener is returned, not the app's, so events pass through
        // RewardedAdListener before reaching the app.
        return this.listener;
    }

    @Override
    public void registerCallbacks() {

    }

    @Override
    public void unregisterCallbacks() {

    }

    @Override
    public void loadAd() {
        super.loadAd();
        loadMaxAd();
    }

    @Override
    public void resetState() {
        super.resetState();
        adDisplayed.set(false);
    }

    public final void loadMaxAd() {
        // Asks the manager for the APPLOVIN rewarded adapter and casts it; a different type throws
        // ClassCastException.
        this.rewardedAd = (RewardedAdapter) AdConfigManager.getInstance().getAdapterInstance(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }


    public @NonNull AdInfo2 createAdInfo(@NonNull MaxRewardedAd ad, String placementId, Object bannerLayout) {
        // The placement id and banner layout arguments are not used; the ad unit id is stored on
        // the wrapper as a side effect.
        this.adUnitId = ad.getAdUnitId();
        return new AdInfo2(AdSdk.MAX, ad, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public Unit handleBlockReasons(@Nullable AdBlockReason[] reasons) {
        super.handleBlockReasons(reasons);
        // The name check keeps the call from running when that MAX listener class is not on the
        // classpath; a null cast result skips the call.
        if (ClassAvailability.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener")) {
            MaxRewardedAdapterListener rewardedAdapterListener = AdObjectFactory.safeCast(ReflectionId.APPLOVIN_REWARDED_ADAPTER_LISTENER, MaxRewardedAdapterListener.class, adRef.get(), 4);
            if (rewardedAdapterListener != null)
                rewardedAdapterListener.onRewardedAdHidden();
        }
        return Unit.INSTANCE;
    }
}
