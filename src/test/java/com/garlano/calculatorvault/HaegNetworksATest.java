package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.appharbr.sdk.engine.listeners.AHAnalyze;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import p.haeg.adnetwork.AdInstance;
import p.haeg.adnetwork.BannerAdFactory;
import p.haeg.adnetwork.BaseAdWrapper;
import p.haeg.adnetwork.MediationException;
import p.haeg.adnetwork.MediationParams;
import p.haeg.adnetwork.SharedStorage;

/**
 * Ad networks of the engine's group A (p/haeg): a Meta banner wrapped by the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class HaegNetworksATest {
    @Before
    public void engineStorage() {
        // each test's app has its own files: the engine's storage opens on this one
        SharedStorage.instance = null;
        SharedStorage.getInstance(RuntimeEnvironment.getApplication());
    }

    /** What the publisher hears: its Meta banner listener and its AppHarbr listener, in order. */
    static final class Publisher implements AdListener, AHAnalyze {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onError(Ad ad, AdError adError) { heard.add("error " + adError.getErrorCode()); }

        @Override
        public void onAdLoaded(Ad ad) { heard.add("loaded " + ad.getPlacementId()); }

        @Override
        public void onAdClicked(Ad ad) { heard.add("clicked " + ad.getPlacementId()); }

        @Override
        public void onLoggingImpression(Ad ad) { heard.add("impression " + ad.getPlacementId()); }

        @Override
        public void onAdBlocked(Object ad, String unitId, AdFormat adFormat, AdBlockReason[] reasons) { heard.add("blocked"); }

        @Override
        public void onAdAnalyzed(Object ad, AdSdk adSdk, AdFormat adFormat, String version, AHAdAnalyzedResult result) {
            heard.add("analyzed " + adFormat + " " + result);
        }
    }

    @Test
    public void metaBannerWrappedByTheEngineForwardsItsEventsAndALoadItCannotVerifyIsHeldBack() throws Exception {
        AdView banner = new AdView(RuntimeEnvironment.getApplication(), "meta-banner-1");
        AdView other = new AdView(RuntimeEnvironment.getApplication(), "meta-banner-2");
        Publisher publisher = new Publisher();
        // an integration that passes no Meta listener of its own is refused
        try {
            BannerAdFactory.createBanner(new MediationParams(AdSdk.FACEBOOK, banner, null, null, publisher, null));
            throw new AssertionError("wrapped without a listener");
        } catch (MediationException e) {
            assertEquals("Facebook Banner Ad Integration must have 'AdListener' listener", e.getMessage());
        }

        AdInstance wrapper = BannerAdFactory.createBanner(new MediationParams(AdSdk.FACEBOOK, banner, null, publisher, publisher, null));
        AdListener sdkSide = (AdListener) ((BaseAdWrapper<?>) wrapper).getLoadListener();
        sdkSide.onAdClicked(banner);
        sdkSide.onLoggingImpression(banner);
        sdkSide.onError(banner, new AdError(1001, "No fill"));
        // a load of another banner is not this wrapper's; one of its own banner, which the engine holds no config for,
        // is reported to the AppHarbr listener as not analyzed and kept from the publisher
        sdkSide.onAdLoaded(other);
        sdkSide.onAdLoaded(banner);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("clicked meta-banner-1", "impression meta-banner-1", "error 1001",
                "analyzed BANNER " + AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH), publisher.heard);
        assertFalse(((BaseAdWrapper<?>) wrapper).isBlocked());
    }
}
