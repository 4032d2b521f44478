/*
 * Base for wrappers that sit between a publisher and an ad network's ad object. It holds the ad
 * weakly and delegates load, show, pause, resume and result queries to an AdAdapter once
 * adController is set. The constructor builds an EventBus on a shared coroutine scope and
 * subscribes a callback. That callback marks the wrapper blocked when an ON_AD_BLOCKED event
 * carries reasons the validator rejects, after which tryShow refuses to show. resetState tears
 * down per-ad state so the wrapper can take another ad. destroy also drops the listener, bus,
 * scope and tracker, leaving those fields null.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.appharbr.sdk.engine.listeners.AHListener;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdWrapper<T> implements AdInstance {
    public final AdFormat adFormat;
    /**
     * Written from the bus callback and read when showing, hence atomic; only resetState sets it
     * back to false.
     */
    public final AtomicBoolean blocked = new AtomicBoolean(false);
    public WeakReference<T> adRef;
    public AdAdapter adController;
    public AdVerificationReporter tracker = new AdVerificationReporter();
    public EventBus blockRegistry;
    public AdConfig adConfig;
    public InAppBidding bidding;
    public String adUnitId;
    public AHListener ahListener;
    public AdBlockCallback<?> blockCallback;
    /**
     * When set, its reward-called flag also makes tryShow refuse.
     */
    public MediationRewardInterceptor<?, ?> loadManager;

    /**
     * Scope backing blockRegistry; destroy cancels it through CoroutineScopeHolder.
     */
    public CoroutineScope refHolder;

    // The hooks below are left empty here; each wrapper fills the ones its ad network needs.
    @Nullable
    public Object getLoadListener() { return null; }

    public void registerCallbacks() {}

    public void unregisterCallbacks() {}

    @Nullable
    public Object getExtraData() { return null; }

    public void storePublisherListener() {}

    public void attachInternalListener() {}

    /**
     * The argument is ignored and the plain load runs.
     */
    public void loadAd(@Nullable Object adObject) { loadAd(); }

    @NonNull
    public AdInfo2 createAdInfo(T ad, String sdkVersion, Object extra) {
        return new AdInfo2(AdSdk.NONE, ad, adFormat, adUnitId);
    }

    @NonNull
    public AdNetworkParams createAdResult(Object ad, @NonNull AdInfo2 adInfo, String sdkVersion) {
        // The version string ends up as the request's placement id through createMediationRequest.
        return createMediationRequest(ad, adInfo, sdkVersion);
    }

    @Override
    public void show(@Nullable Object adView) { tryShow(adView); }

    @Override
    public void onResume() { resumeAd(); }

    @Override
    public void onPause() { pauseAd(); }

    @Override
    public void clear() { resetState(); }

    @NonNull
    @Override
    public AdResult getVerificationResult() { return getAdStatus(); }

    @Nullable
    @Override
    public Object getData() { return getAdObject(); }

    public BaseAdWrapper(@NonNull MediationParams params) {
        this.ahListener = params.getPublisherEvents();
        // The cast is unchecked under erasure, so a wrong object type only surfaces where the
        // stored value is used as a T.
        this.adRef = new WeakReference<>((T) params.getAdObject());
        this.adFormat = params.getAdFormat();
        refHolder = CoroutineScopeHolder.INSTANCE.getDefaultScope();
        // initBlockCallback subscribes on blockRegistry, so the bus must exist before that call.
        blockRegistry = new EventBus(refHolder);
        this.bidding = params.getInAppBidding();
        initBlockCallback();
    }

    public void resumeAd() {
        if (adController != null) {
            adController.resume();
        }
    }

    public void pauseAd() {
        if(adController != null){
            adController.pause();
        }
    }

    @NonNull
    public AdResult getAdStatus() {
        if (adController != null) {
            return adController.getResult();
        }
        // With no adapter yet, the result is UNKNOWN rather than null.
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public AdResult getAdResult() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Nullable
    public Object provideAdObject() { return adRef.get(); }

    public Unit handleBlockReasons(@Nullable AdBlockReason[] blockReasons) {
        // Any reason set the validator rejects flips the wrapper to blocked. A valid set leaves an
        // earlier block in place, since only resetState clears the flag.
        if (!AdBlockReasonValidator.INSTANCE.isValid(blockReasons)) {
            blocked.set(true);
        }
        return Unit.INSTANCE;
    }

    public void onBeforeLoad() {}

    /** Keeps the publisher's listener, then puts this wrapper's listener on the ad. */
    public void onPrepare() {
        storePublisherListener();
        attachInternalListener();
    }

    /**
     * The listener swap runs before onBeforeLoad, so the internal listener is already on the ad
     * when load preparation starts.
     */
    public void prepareAd() {
        onPrepare();
        onBeforeLoad();
    }

    public boolean tryShow(Object object) {
        // Example: after showAd has marked a reward call on loadManager, a second tryShow sees
        // isLoaderBlocked true and returns false without showing.
        if (!isBlocked() && !isLoaderBlocked()) {
            showAd(object);
            return true;
        }
        return false;
    }

    @Deprecated
    public void showAd(Object object) {
        if (loadManager != null) {
            loadManager.markRewardCalled();
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public Object getAdObject() {
        return provideAdObject();
    }

    public boolean isBlocked() {
        return blocked.get();
    }

    public boolean isLoaderBlocked() {
        return loadManager != null && loadManager.isRewardCalled();
    }

    public void onAdObjectSet(@Nullable Object adObject) {}

    public void resetState() {

        // Each resource is destroyed, released or reset before its field is nulled, so the next ad
        // starts with a fresh adapter, config and reward manager. The tracker is restarted rather
        // than dropped.
        blocked.set(false);

        if (adController != null) {
            adController.destroy();
            adController = null;
        }

        if (tracker != null) {
            tracker.restart();
        }

        if (adConfig != null) {
            adConfig.release();
            adConfig = null;
        }

        if (loadManager != null) {
            loadManager.reset();
            loadManager = null;
        }

    }

    @Override
    public void destroy() {
        // resetState runs first while tracker and bus still exist. Afterwards these fields are
        // null, so methods that use them, such as blockIfNoConfig, must not be called after
        // destroy.
        resetState();
        ahListener = null;

        if (adRef != null) {
            adRef.clear();
        }
        bidding = null;

        if (blockRegistry != null) {
            // Unsubscribing before clearing removes the callback that holds this wrapper from the
            // bus.
            blockRegistry.unsubscribe(blockCallback);
            blockRegistry.clear();
        }
        blockRegistry = null;
        blockCallback = null;

        CoroutineScopeHolder.INSTANCE.cancelScope(refHolder);
        refHolder = null;

        tracker = null;
    }

    public void loadAd() {
        // Unlike prepareAd, only onBeforeLoad runs here; the listener swap in onPrepare is not
        // repeated.
        onBeforeLoad();
        if (adController != null) {
            adController.load();
        }
    }

    public boolean blockIfNoConfig(@Nullable AdConfig config, @NonNull AdFormat currentFormat) {
        // A null config is reported to the tracker as AD_NETWORK_NOT_SUPPORTED under AdSdk.NONE,
        // and true tells the caller to stop.
        if (config == null) {
            tracker.reportNotVerified(adRef.get(), currentFormat, AdSdk.NONE, adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, null, ahListener);
            return true;
        }
        return false;
    }

    @NonNull
    public AdNetworkParams createMediationRequest(@NonNull Object mediator, @NonNull AdInfo2 adWrapper, @NonNull String currentFormat) {
        AdNetworkParams
                request =
                new AdNetworkParams(tracker, adWrapper, mediator, blockRegistry, ahListener, null, bidding);
        // The String parameter is stored as the placement id.
        request.setPlacementId(currentFormat);
        return request;
    }

    public final void initBlockCallback() {
        // The lambda returns Unit so it fits the Kotlin function type; handleBlockReasons does the
        // work.
        blockCallback = new AdBlockCallback<AdBlockReason[]>(AdEvent.ON_AD_BLOCKED, x -> {
            handleBlockReasons(x);
            return Unit.INSTANCE;
        });
        blockRegistry.subscribeData(blockCallback);
    }

    @Override
    public String toString() {
        return "MH{" +
                "adFormat=" + adFormat +
                ", ANH=" + adController +
                '}';
    }
}
