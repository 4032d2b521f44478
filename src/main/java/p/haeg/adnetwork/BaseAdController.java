/*
 * Base for per-network ad controllers that tie an ad wrapper, a JavaScript blocker flow and an
 * impression tracker together. Construction reads the ad format and subscribes a duration timer
 * for full-screen formats. It then builds the blocker with an AdEventListener pointing back at
 * this controller, and then the tracker. Subclasses implement attachAd to create adWrapper;
 * attachAdWithCallbacks must run after that so startVerification can hand the wrapper to the
 * tracker and the blocker. Lifecycle calls forward to the blocker, and release tears down blocker,
 * tracker, wrapper and timer subscription before the superclass.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

public abstract class BaseAdController extends BaseAdAdapter {

    /**
     * Null until attachAd runs and null again after release; getSdk, checkBlockedSet and
     * checkBlockedView test for that.
     */
    public AdWrapper adWrapper;
    public final AdFormat format;
    public final JsWrapperFlow adBlocker;

    public ImpressionTracker verifier;

    public AdBlockCallback<Long> durationTimer;

    /**
     * Field initializers run right after the superclass constructor, so this listener already
     * exists when the blocker is built with it.
     */
    public final AdBlockListener listener = new AdEventListener(this);

    public abstract void attachAd(Object adView, AdInfo2 adDetails);

    /**
     * Blocking and verification are enabled by default.
     */
    public BaseAdController(@NonNull AdNetworkParams adParamsFormat, @NonNull AdLoadParams loadParams) {
        this(adParamsFormat, loadParams, true, true);
    }

    public BaseAdController(@NonNull AdNetworkParams adParamsFormat, @NonNull AdLoadParams loadParams, boolean isAdBlockEnabled) {
        // Only blocking is configurable here; verification stays on.
        this(adParamsFormat, loadParams, isAdBlockEnabled, true);
    }

    public void attachAdWithCallbacks(Object adView, @NonNull AdInfo2 adDetails, @Nullable AdFormatType adFormatType, AdEventListener3 detailsCb) {
        attachAd(adView, adDetails);
        // attachAd must have set adWrapper first, because startVerification passes it to the
        // tracker and the blocker.
        startVerification(adDetails.getAdHtml(), adFormatType, detailsCb);
    }

    public BaseAdController(@NonNull AdNetworkParams adParamsFormat,
                            @NonNull AdLoadParams loadParams,
                            boolean isAdBlockEnabled,
                            boolean isVerificationEnabled) {
        super(adParamsFormat, loadParams);
        format = loadParams.getFeatures().getAdFormat();
        // Runs before adBlocker is built; the timer callback only reads adBlocker later, when its
        // event fires.
        setupTimeout();
        adBlocker = new JsWrapperFlow(
                listener,
                format,
                adParamsFormat.getMediatorExtraData().getSettings(),
                null,
                isAdBlockEnabled
        );
        verifier = new ImpressionTracker(
                format,
                adParamsFormat.getMediatorExtraData().getSettings(),
                getListener(),
                adParamsFormat.getEventListenerConfig() != null,
                isVerificationEnabled,
                format == AdFormat.BANNER
        );
    }

    public final void startVerification(@NonNull String html, @Nullable AdFormatType adFormatType, AdEventListener3 detailsCb) {
        verifier.initialize(html, adWrapper, adFormatType, detailsCb);
        adBlocker.bindTo(adWrapper, verifier);
    }

    @Override
    public void start() {
        adBlocker.start();
    }

    @Override
    public void onResume() {
        if (verifier != null) {
            verifier.initAtomicFlagsAgain();
        }
    }

    @Override
    public void onStop() {
        adBlocker.stop();
    }

    @Override
    public void release() {
        if (adBlocker != null) {
            adBlocker.release();
        }
        if (verifier != null) {
            verifier.release();
            verifier = null;
        }
        if (adWrapper != null) {
            adWrapper.destroy();
            adWrapper = null;
        }

        // durationTimer is null here for formats that are not full-screen, since setupTimeout only
        // creates it for those.
        getListener().unsubscribe(this.durationTimer);
        this.durationTimer = null;

        super.release();
    }

    public final void setupTimeout() {
        // Only full-screen formats get the duration limit; other formats subscribe nothing.
        if (format.isFullScreenFormat()) {
            this.durationTimer = new AdBlockCallback<>(
                    AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                    this::onTimeoutExceeded
            );
            getListener().subscribeData(this.durationTimer);
        }
    }

    public boolean checkBlockedSet(@NonNull Set<String> matches) {
        // False unless the wrapper and blocker exist and the ad has loaded; only then is the
        // blocker asked about the matches.
        return adWrapper != null && adBlocker != null
                && adWrapper.isLoaded() && adBlocker.checkBlocked(matches);
    }

    public boolean checkBlockedView(
            @NonNull WeakReference<WebView> ref,
            @NonNull Set<String> splBlockingList
    ) {
        return adWrapper != null && adBlocker != null
                && adWrapper.isLoaded() && adBlocker.checkBlocked(ref, splBlockingList);
    }

    /**
     * Fired by ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION with the elapsed time. It stops the
     * blocker, passes the time on, then posts and reports an APP_EXPERIENCE_FORCE_CLOSE_AD block
     * as onBlocked does. No WebView is involved, so getAdDetails gets null.
     */
    public Unit onTimeoutExceeded(Long time) {
        adBlocker.stop();
        adBlocker.checkTimeout(time.longValue());

        AdBlockReason reason = AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD;

        getListener().post(AdEvent.ON_AD_BLOCKED, new AdBlockReason[]{reason});

        HashSet<AdBlockReason> blockReasons = new HashSet<>();
        blockReasons.add(reason);
        if (getParams().getAdNetworkConfig() != null) {
            getParams().getAdNetworkConfig().reportIncident(getParams().getMediatorExtraData().getSettings(),
                    format,
                    adWrapper.getAdSdk(),
                    adWrapper.getAdDetails(null),
                    adWrapper.getAdUnitId(),
                    getParams().getAhListener(),
                    getParams().getEventListenerConfig(),
                    blockReasons,
                    new HashSet<>());
        }

        // Returns Unit to fit the Kotlin function type that AdBlockCallback takes.
        return Unit.INSTANCE;
    }

    @Override
    public AdResult getResult() {
        return adBlocker.getResult();
    }

    @Override
    public AdSdk getSdk() {
        // Gives AdSdk.NONE before attach and after release.
        return this.adWrapper != null ? this.adWrapper.getAdSdk() : AdSdk.NONE;
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.DO_NOT_WAIT;
    }
}
