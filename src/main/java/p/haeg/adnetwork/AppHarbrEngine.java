// The engine behind the AppHarbr facade: starts the SDK, and wraps each publisher ad in its mediation wrapper.
package p.haeg.adnetwork;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.listeners.AHListener;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

public final class AppHarbrEngine implements AppHarbr.Engine {
    /**
     * Each wrapper is keyed by the publisher's holder or banner view, and an entry goes away once
     * its key is collected. WeakHashMap is not thread-safe, so every read and write below locks on
     * the map. Only remove calls destroy on a wrapper.
     */
    private final Map<Object, AdInstance> wrappers = new WeakHashMap<>();

    @Override
    public void initialize(Context context) {
        SharedStorage.getInstance(context);
        GlobalParams.INSTANCE.initialize();
        // Each ANR the watchdog detects is reported as a MAIN_THREAD error tagged "anr" and "ANR".
        AnrWatchDog.startWatchdog(anr -> ErrorReporter.report(anr, "anr", ErrorType.MAIN_THREAD, "ANR", null));
        // ANR traces are extracted on the IO dispatcher and reported with the kind the extractor
        // gives. The lambda returns Unit because the callback is a Kotlin function type.
        AnrLogExtractor.INSTANCE.extractFromContext(context, Dispatchers.getIO(), (trace, kind) -> {
            ErrorReporter.report(ErrorType.MAIN_THREAD, kind, trace);
            return Unit.INSTANCE;
        });
        // A display that an earlier session left open (the app was killed over its ad) is marked killed; once the
        // configs are in, the displays of earlier sessions are reported.
        AbnormalAdManager.INSTANCE.updateReturnToAppTimestamp(System.currentTimeMillis(), Dispatchers.getIO());
        // The block-ad config and the event config are reset before AHConfig.initialize starts the
        // new round of downloads.
        AHConfig.INSTANCE.getBlockAdConfig().reset();
        AHConfig.INSTANCE.getEvents().reset();
        // On every result the adapter config cache is reset, but abnormal-ad data is sent only
        // when the result is SUCCESS.
        AHConfig.INSTANCE.initialize(Dispatchers.getIO(), Dispatchers.getMain(), result -> {
            AdConfigManager.getInstance().reset();
            if (result == ComponentOwner.SUCCESS) AbnormalAdManager.INSTANCE.sendData(Dispatchers.getIO());
        });
    }

    @Nullable
    @Override
    public Object addInterstitial(AdSdk adSdk, Object holder, Object loadCallback, AHListener listener) {
        // The holder stands as the ad object, with the publisher's load callback and listener; the
        // other slots stay null.
        MediationParams params = new MediationParams(adSdk, holder, null, loadCallback, listener, null);
        // The load result follows the SDK, so ADMOB gives ADMOB_INTERSTITIAL and GAM gives
        // GAM_INTERSTITIAL. Any SDK other than ADMOB, MYTARGET, GAM or FACEBOOK gets null.
        params.setLoadResult(adSdk == AdSdk.ADMOB ? RewardedAdType.ADMOB_INTERSTITIAL : adSdk == AdSdk.MYTARGET ? RewardedAdType.MYTARGET_INTERSTITIAL
                : adSdk == AdSdk.GAM ? RewardedAdType.GAM_INTERSTITIAL : adSdk == AdSdk.FACEBOOK ? RewardedAdType.FACEBOOK_INTERSTITIAL : null);
        params.setAdFormat(AdFormat.INTERSTITIAL);
        AdInstance wrapper = wrap(params);
        // When wrapping fails, the error has already been logged, nothing is stored and the caller
        // gets null.
        if (wrapper == null) return null;
        synchronized (wrappers) {
            // A second call with the same holder replaces the earlier entry.
            wrappers.put(holder, wrapper);
        }
        // The caller gets the wrapper's load listener. A wrapper that is not a BaseAdWrapper is
        // still stored, but the caller gets null.
        return wrapper instanceof BaseAdWrapper ? ((BaseAdWrapper<?>) wrapper).getLoadListener() : null;
    }

    @Override
    public AdStateResult getInterstitialState(Object holder) {
        AdInstance wrapper;
        synchronized (wrappers) {
            wrapper = wrappers.get(holder);
        }
        // The holder is unknown here if it was never added, was removed, or was collected. The
        // blocked check runs before the verification result is read, so a blocked ad reports
        // BLOCKED whatever the verification says.
        if (wrapper == null) return AdStateResult.UNKNOWN;
        if (wrapper instanceof BaseAdWrapper && ((BaseAdWrapper<?>) wrapper).isBlocked()) return AdStateResult.BLOCKED;
        return wrapper.getVerificationResult().getAdStateResult();
    }

    @Override
    public void removeInterstitial(Object holder) { remove(holder); }

    @Override
    public void addBannerView(AdSdk adSdk, View adView, AHListener listener) {
        // Banners carry no load callback.
        MediationParams params = new MediationParams(adSdk, adView, null, null, listener, null);
        try {
            // Banners are built by BannerAdFactory instead of wrap. On failure the error is logged
            // and nothing is stored.
            AdInstance wrapper = BannerAdFactory.createBanner(params);
            if (wrapper != null) {
                synchronized (wrappers) {
                    wrappers.put(adView, wrapper);
                }
            }
        } catch (MediationException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void removeBannerView(View adView) { remove(adView); }

    @Nullable
    @Override
    public AdQualityVerifier getDirectMediationAdapter(AdSdk mediation, AdFormat format) {
        // A fresh Object stands in for the ad. The adapter returned is never put in wrappers, so
        // neither remove method destroys it.
        MediationParams params = new MediationParams(mediation, new Object(), null, null, null, null);
        params.setAdFormat(format);
        // For example, ADMOST with BANNER gives AdMostBannerAdapter. XMEDIATOR covers only
        // REWARDED and INTERSTITIAL. Any other pairing returns null.
        switch (mediation) {
            case ADMOST:
                return format == AdFormat.BANNER ? new AdMostBannerAdapter(params) : format == AdFormat.INTERSTITIAL ? new AdMostAdapter2(params) : null;
            case APPODEAL:
                return format == AdFormat.BANNER ? new AppodealBannerVerifier(params) : format == AdFormat.INTERSTITIAL ? new AppodealVerificationAdapter(params) : null;
            case AUTOMATTIC:
                return format == AdFormat.BANNER ? new AutomatticBannerAdapter(params) : format == AdFormat.INTERSTITIAL ? new AutomatticInterstitialAdapter(params) : null;
            case XMEDIATOR:
                return format == AdFormat.REWARDED ? new RewardedAdVerifier(params) : format == AdFormat.INTERSTITIAL ? new XMediatorInterstitialAdapter(params) : null;
            case MESON:
                return format == AdFormat.BANNER ? new MesonBannerWrapper(params) : null;
            case YANDEX:
                return format == AdFormat.BANNER ? new YandexBannerAdapter(params) : null;
            case CUSTOM:
                return format == AdFormat.REWARDED ? new CustomMediationAdapter(params) : null;
            case INMOBI:
                return format == AdFormat.NATIVE ? new InMobiNativeAdapter(params) : null;
            case PANGLE:
                return format == AdFormat.NATIVE ? new PangleNativeAdapter(params) : null;
            default:
                return null;
        }
    }

    @Nullable
    private static AdInstance wrap(MediationParams params) {
        try {
            return MediationRequestFactory.create(params);
        } catch (MediationException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    private void remove(Object key) {
        AdInstance wrapper;
        synchronized (wrappers) {
            wrapper = wrappers.remove(key);
        }
        // destroy runs after the lock is released, so other threads using the map are not held up
        // while a wrapper tears down.
        if (wrapper != null) wrapper.destroy();
    }
}
