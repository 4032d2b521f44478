package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.appharbr.sdk.engine.listeners.AHAnalyze;
import com.appharbr.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd;
import com.appharbr.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.core.webview.WebView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import p.haeg.adnetwork.AdInstance;
import p.haeg.adnetwork.AdMobRewardedInterstitialMediatorHandler;
import p.haeg.adnetwork.AdStatsEntry;
import p.haeg.adnetwork.AdapterStateManager;
import p.haeg.adnetwork.BannerAdFactory;
import p.haeg.adnetwork.GamRewardedWrapper;
import p.haeg.adnetwork.BaseAdWrapper;
import p.haeg.adnetwork.LevelPlayInterstitialWinnerDetector;
import p.haeg.adnetwork.LevelPlayMissedAdRepository;
import p.haeg.adnetwork.LevelPlayMissedAdTracker;
import p.haeg.adnetwork.MediationException;
import p.haeg.adnetwork.MediationParams;
import p.haeg.adnetwork.RewardedAdWrapper2;
import p.haeg.adnetwork.RewardedInterstitialFactory;
import p.haeg.adnetwork.SharedStorage;
import p.haeg.adnetwork.UnityBannerAdapter;
import p.haeg.adnetwork.UnityBannerAdapter2;

/**
 * Ad networks of the engine's group A (p/haeg): a Meta banner wrapped by the engine, a Unity banner and AdMob and GAM
 * rewarded interstitials wrapped as the app started with AppHarbr on (its config server on this machine), and LevelPlay
 * (ironSource) winner detection among the mediation's network adapters, with the missed-ad statistics it keeps in the
 * engine's database.
 */
@RunWith(RobolectricTestRunner.class)
public class HaegNetworksATest {
    /** A LevelPlay network adapter as the SDK holds it: its load/show state and the impression of its last auction. */
    enum State { LOADING, LOADED, SHOW, SHOWING }

    static final class NetworkAdapter implements NetworkInitializationListener {
        final State state;
        final ImpressionData impression;

        NetworkAdapter(State state, ImpressionData impression) {
            this.state = state;
            this.impression = impression;
        }

        @Override
        public void onInitSuccess() {}

        @Override
        public void onInitFailed(int errorCode, String errorMessage) {}
    }

    private final Map<String, Object> adapters = new LinkedHashMap<>();
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    private HttpServer server;

    @BeforeClass
    public static void appHarbrOn() {
        AdQualityEngineTest.appHarbrOn();
    }

    @AfterClass
    public static void appHarbrOff() {
        AdQualityEngineTest.appHarbrOff();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    @Before
    public void engineStorage() {
        // each test's app has its own files: the engine's storage opens on this one
        SharedStorage.instance = null;
        SharedStorage.getInstance(RuntimeEnvironment.getApplication());
        AdapterStateManager.getInstance().setAdapters(adapters);
    }

    private static ImpressionData impression(String auction, String network, String instance, String precision, Double revenue) throws Exception {
        JSONObject json = new JSONObject().put("auctionId", auction).put("adNetwork", network).put("instanceName", instance)
                .put("precision", precision);
        if (revenue != null) json.put("revenue", revenue);
        return new ImpressionData(json);
    }

    /** Runs the detector for the ad that LevelPlay reported loaded; returns what it names as shown and whether that is the reported ad itself. */
    private LevelPlayInterstitialWinnerDetector detect(AdInfo reported, AtomicReference<AdInfo> winner, AtomicReference<Boolean> fallback) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        LevelPlayInterstitialWinnerDetector detector = new LevelPlayInterstitialWinnerDetector(scope, (info, original) -> {
            winner.set(info);
            fallback.set(original);
            done.countDown();
            return kotlin.Unit.INSTANCE;
        }, 2000);
        detector.startAdStatusChecker(reported, 10);
        assertTrue("no answer", done.await(5, TimeUnit.SECONDS));
        return detector;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void levelPlayWinnerIsTheAuctionsHighestBidAndAnotherNetworkShownCountsAsMissed() throws Exception {
        AdInfo reported = new AdInfo(impression("A1", "ironSource", "is-1", "BID", 1.0));
        adapters.put("IronSource_1", new NetworkAdapter(State.LOADED, impression("A1", "ironSource", "is-1", "BID", 1.0)));
        adapters.put("Meta_2", new NetworkAdapter(State.LOADED, impression("A1", "facebook", "fb-2", "BID", 2.5)));
        adapters.put("AppLovin_3", new NetworkAdapter(State.LOADED, impression("A1", "applovin", "al-3", "RATE", 9.0)));
        adapters.put("Vungle_4", new NetworkAdapter(State.LOADED, impression("OLD", "vungle", "vg-4", "BID", 7.0)));
        AtomicReference<AdInfo> winner = new AtomicReference<>();
        AtomicReference<Boolean> fallback = new AtomicReference<>();

        // on its first use the tracker restores its stored entry, or stores a fresh one, apart from the counting:
        // let that end first, so that the counts below don't race it
        LevelPlayMissedAdTracker.INSTANCE.getExceptionHandler();
        await(() -> stats() != null);

        LevelPlayInterstitialWinnerDetector detector = detect(reported, winner, fallback);
        assertEquals("facebook", winner.get().getAdNetwork());
        assertEquals("fb-2", winner.get().getInstanceName());
        assertFalse(fallback.get());

        // the network that showed is the winner: a load with no miss
        assertTrue(detector.matchesWinnerNetwork(winner.get()));
        await(() -> stats() != null && stats().getTotalAds() == 1);
        // another network showed: a missed ad, with its instance
        assertFalse(detector.matchesWinnerNetwork(new AdInfo(impression("A1", "applovin", "al-3", "RATE", 9.0))));
        await(() -> stats().getTotalAds() == 2);
        AdStatsEntry stats = stats();
        assertEquals(1, stats.getMissedAds());
        assertEquals("inst[al-3] | Ad[applovin]", stats.getLpInstanceNames().get(0));
    }

    private static AdStatsEntry stats() {
        return LevelPlayMissedAdRepository.INSTANCE.load(AdFormat.INTERSTITIAL);
    }

    @Test
    public void levelPlayShowingAdOfTheAuctionWinsOutrightAndWithoutAdaptersTheReportedAdStands() throws Exception {
        AdInfo reported = new AdInfo(impression("A2", "ironSource", "is-1", "BID", 3.0));
        adapters.put("IronSource_1", new NetworkAdapter(State.LOADED, impression("A2", "ironSource", "is-1", "BID", 3.0)));
        adapters.put("Unity_2", new NetworkAdapter(State.SHOWING, impression("A2", "unityads", "un-2", "BID", 0.5)));
        AtomicReference<AdInfo> winner = new AtomicReference<>();
        AtomicReference<Boolean> fallback = new AtomicReference<>();
        detect(reported, winner, fallback);
        assertEquals("unityads", winner.get().getAdNetwork());
        assertFalse(fallback.get());

        // a Unity Ads impression priced as the best bid is taken for it
        adapters.clear();
        adapters.put("IronSource_1", new NetworkAdapter(State.LOADED, impression("A2", "ironSource", "is-1", "BID", 3.0)));
        adapters.put("Unity_2", new NetworkAdapter(State.LOADED, impression("A2", "unityads", "un-2", "RATE", 3.0)));
        detect(reported, winner, fallback);
        assertEquals("unityads", winner.get().getAdNetwork());

        adapters.clear();
        detect(reported, winner, fallback);
        assertSame(reported, winner.get());
        assertTrue(fallback.get());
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

    /** A Unity banner as its SDK holds it: the ad's JSON, naming its creative, and the WebView that shows it. */
    private static BannerView unityBanner(String creative, List<String> heard) {
        BannerView banner = new BannerView(RuntimeEnvironment.getApplication(), "unity-" + creative) {
            final String adJson = "{\"creative\":\"" + creative + "\"}";
            final WebView webView = new WebView(RuntimeEnvironment.getApplication());
        };
        banner.setListener(new BannerView.IListener() {
            public void onBannerLoaded(BannerView view) { heard.add("loaded " + view.getPlacementId()); }

            public void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo) {}

            public void onBannerClick(BannerView view) {}

            public void onBannerLeftApplication(BannerView view) {}
        });
        return banner;
    }

    /**
     * Unity banners handed to the engine get its Unity wrapper; once Unity Ads loads each, the publisher's listener
     * hears it and the banner gets the Unity controller, which blocks the creative whose markup holds the config's
     * pattern, and the AppHarbr listener given with that banner hears it blocked.
     */
    @Test
    public void aUnityBannerHandedToTheEngineGetsItsControllerAndAFlaggedCreativeIsBlocked() throws Exception {
        server = HaegEngineJobsTest.startEngine("flagged-creative", new ConcurrentHashMap<>());
        List<String> heard = new CopyOnWriteArrayList<>();
        List<UnityBannerAdapter2> wrappers = new ArrayList<>();
        List<Publisher> publishers = List.of(new Publisher(), new Publisher());
        for (String creative : new String[]{"clean-creative", "flagged-creative"}) {
            BannerView banner = unityBanner(creative, heard);
            AppHarbr.addBannerView(AdSdk.UNITY, banner, publishers.get(wrappers.size()));
            Field wrapper = banner.getListener().getClass().getDeclaredField("this$0");
            wrapper.setAccessible(true);
            wrappers.add((UnityBannerAdapter2) wrapper.get(banner.getListener()));
            banner.getListener().onBannerLoaded(banner);
            assertTrue(wrappers.get(wrappers.size() - 1).adController instanceof UnityBannerAdapter);
        }
        assertEquals(List.of("loaded unity-clean-creative", "loaded unity-flagged-creative"), heard);
        AdQualityEngineTest.await(() -> wrappers.get(1).getVerificationResult().getAdStateResult() == AdStateResult.BLOCKED);
        AdQualityEngineTest.await(() -> publishers.get(1).heard.contains("blocked"));
        assertEquals(AdStateResult.UNKNOWN, wrappers.get(0).getVerificationResult().getAdStateResult());
        assertFalse(publishers.get(0).heard.contains("blocked"));
    }

    private static void refused(MediationParams params, String message) {
        try {
            RewardedInterstitialFactory.Factory.create(params);
            throw new AssertionError("wrapped: " + params.getMediation());
        } catch (MediationException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * AdMob and GAM rewarded interstitials get their wrappers, whose load callbacks hand the load on to the publisher's;
     * the GAM one gets GAM's rewarded controller, and the server flagging its impression blocks it; an integration
     * without its load callback, or another network, is refused.
     */
    @Test
    public void rewardedInterstitialsGetTheAdMobAndGamWrappersThroughWhichThePublisherHearsTheLoad() throws Exception {
        server = HaegEngineJobsTest.startEngine("flagged-creative", new ConcurrentHashMap<>());
        refused(new MediationParams(AdSdk.ADMOB, new AHAdmobRewardedInterstitialAd(), null, null, null, null),
                "AdMob Rewarded Ad Integration must have 'RewardedInterstitialAdLoadCallback' listener");
        refused(new MediationParams(AdSdk.GAM, new AHGamRewardedAd(), null, null, null, null),
                "GAM Rewarded Ad Integration must have 'RewardedAdLoadCallback' listener");
        refused(new MediationParams(AdSdk.UNITY, new Object(), null, new Object(), null, null), "Unsupported Mediation: UNITY");

        List<Object> heard = new CopyOnWriteArrayList<>();
        AdInstance admob = RewardedInterstitialFactory.Factory.create(new MediationParams(AdSdk.ADMOB,
                new AHAdmobRewardedInterstitialAd(), null, new RewardedInterstitialAdLoadCallback() {
                    public void onAdLoaded(RewardedInterstitialAd ad) { heard.add(ad); }
                }, null, null));
        assertTrue(admob instanceof AdMobRewardedInterstitialMediatorHandler);
        RewardedInterstitialAd admobAd = new RewardedInterstitialAd("admob-unit") {};
        ((RewardedInterstitialAdLoadCallback) ((BaseAdWrapper<?>) admob).getLoadListener()).onAdLoaded(admobAd);
        AdQualityEngineTest.await(() -> heard.contains(admobAd));

        AdInstance gam = RewardedInterstitialFactory.Factory.create(new MediationParams(AdSdk.GAM, new AHGamRewardedAd(),
                null, new RewardedAdLoadCallback() {
                    public void onAdLoaded(RewardedAd ad) { heard.add(ad.getAdUnitId()); }
                }, null, null));
        assertTrue(gam instanceof RewardedAdWrapper2);
        HaegEngineJobsTest.Page page = new HaegEngineJobsTest.Page("");
        RewardedAd gamAd = new RewardedAd("flagged-creative") {
            final android.webkit.WebView webView = page;
        };
        AtomicInteger dismissed = new AtomicInteger();
        gamAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() { dismissed.incrementAndGet(); }
        });
        ((RewardedAdLoadCallback) ((BaseAdWrapper<?>) gam).getLoadListener()).onAdLoaded(gamAd);
        AdQualityEngineTest.await(() -> heard.contains("flagged-creative"));
        // GAM's rewarded controller hands the ad's page to the blocker; the server flags the impression its load makes
        assertTrue(((BaseAdWrapper<?>) gam).adController instanceof GamRewardedWrapper);
        page.loadImage();
        AdQualityEngineTest.await(() -> gam.getVerificationResult().getAdStateResult() == AdStateResult.BLOCKED);
        // the user closing the ad is told to the publisher once
        gamAd.getFullScreenContentCallback().onAdDismissedFullScreenContent();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dismissed.get());
    }
}
