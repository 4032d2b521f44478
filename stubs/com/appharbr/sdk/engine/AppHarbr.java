// Stand-in for AppHarbr SDK's public facade com.appharbr.sdk.engine.AppHarbr: initialise, and wrap the publisher's ads.
// The work is done by the SDK's engine (p.haeg.adnetwork.AppHarbrEngine), loaded by name when the app carries it;
// without it the facade only keeps the loaded interstitial in its holder.
package com.appharbr.sdk.engine;

import android.content.Context;
import android.view.View;

import com.appharbr.sdk.configuration.AHSdkConfiguration;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.listeners.AHListener;
import com.appharbr.sdk.engine.listeners.OnAppHarbrInitializationCompleteListener;
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import p.haeg.adnetwork.AdQualityVerifier;

public final class AppHarbr {
    /** What the SDK's engine does behind the facade. */
    public interface Engine {
        void initialize(Context context);

        /** The load callback to hand to the ad network in place of the publisher's, or null to keep it. */
        Object addInterstitial(AdSdk adSdk, Object holder, Object loadCallback, AHListener listener);

        AdStateResult getInterstitialState(Object holder);

        void removeInterstitial(Object holder);

        void addBannerView(AdSdk adSdk, View adView, AHListener listener);

        void removeBannerView(View adView);

        /** The verifier of the ads that a mediation platform shows in the format, or null where the engine has none. */
        AdQualityVerifier getDirectMediationAdapter(AdSdk mediation, AdFormat format);
    }

    private static final String ENGINE_CLASS = "p.haeg.adnetwork.AppHarbrEngine";
    private static Context context;
    private static AHSdkConfiguration configuration;
    private static volatile boolean initialized;
    private static Engine engine;

    private AppHarbr() {
    }

    public static void initialize(Context ctx, AHSdkConfiguration config, OnAppHarbrInitializationCompleteListener listener) {
        if (config == null || config.apiKey == null || config.apiKey.isEmpty()) {
            if (listener != null) listener.onFailure(InitializationFailureReason.MISSING_API_KEY);
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        configuration = config;
        initialized = true;
        try {
            engine = (Engine) Class.forName(ENGINE_CLASS).getDeclaredConstructor().newInstance();
            engine.initialize(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            engine = null;
        }
        if (listener != null) listener.onSuccess();
    }

    public static Context getContext() { return context; }

    public static boolean isInitialized() { return initialized; }

    public static AHSdkConfiguration getConfiguration() { return configuration; }

    /** Wraps the publisher's load callback; returns the callback to load the ad with. */
    @SuppressWarnings("unchecked")
    public static <T> T addInterstitial(AdSdk adSdk, Object holder, T loadCallback, AHListener listener) {
        if (engine != null) {
            Object wrapped = engine.addInterstitial(adSdk, holder, loadCallback, listener);
            if (wrapped != null) return (T) wrapped;
        }
        if (!(holder instanceof AHAdMobInterstitialAd) || !(loadCallback instanceof InterstitialAdLoadCallback)) {
            return loadCallback;
        }
        AHAdMobInterstitialAd ahAd = (AHAdMobInterstitialAd) holder;
        InterstitialAdLoadCallback publisher = (InterstitialAdLoadCallback) loadCallback;
        return (T) new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ahAd.setInterstitialAd(ad);
                publisher.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                publisher.onAdFailedToLoad(error);
            }
        };
    }

    public static AdStateResult getInterstitialState(Object holder) {
        return engine != null ? engine.getInterstitialState(holder) : AdStateResult.UNKNOWN;
    }

    public static void removeInterstitial(Object holder) {
        if (engine != null) engine.removeInterstitial(holder);
        if (holder instanceof AHAdMobInterstitialAd) ((AHAdMobInterstitialAd) holder).releaseResources();
    }

    public static void addBannerView(AdSdk adSdk, View adView, AHListener listener) {
        if (engine != null) engine.addBannerView(adSdk, adView, listener);
    }

    public static void removeBannerView(View adView) {
        if (engine != null) engine.removeBannerView(adView);
    }

    /** For direct mediation: the verifier that a mediation platform hands its ads to (verify, then verifyAsync). */
    public static AdQualityVerifier getDirectMediationAdapter(AdSdk mediation, AdFormat format) {
        return engine != null ? engine.getDirectMediationAdapter(mediation, format) : null;
    }
}
