package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdType;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.inmobi.ads.InMobiNative;
import com.moloco.sdk.publisher.FullscreenAd;
import com.sun.net.httpserver.HttpServer;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import p.haeg.adnetwork.AHConfig;
import p.haeg.adnetwork.AdQualityVerifier;
import p.haeg.adnetwork.AdVerificationListener;
import p.haeg.adnetwork.AnrWatchDog;
import p.haeg.adnetwork.Base64DataEnricher;
import p.haeg.adnetwork.BaseMediationAdapter;
import p.haeg.adnetwork.BlockInfo;
import p.haeg.adnetwork.ErrorReporter;
import p.haeg.adnetwork.GamNativeDataEnricher;
import p.haeg.adnetwork.MolocoFallbackAd;
import p.haeg.adnetwork.PangleBannerAdapter;
import p.haeg.adnetwork.PangleNativeAdapter;
import p.haeg.adnetwork.RewardedAppLovinAd;
import p.haeg.adnetwork.VastContentEnricher;
import p.haeg.adnetwork.WebViewClientWrapper;
import p.haeg.adnetwork.YandexRewardedAdapter2;

/**
 * Jobs of the ad-quality engine (p/haeg) beyond the AdMob wrapping: the direct-mediation verification API, the last
 * run's ANR trace, and the enrichers that decode an impression's content before it is sent.
 * The engine starts with the app's ads, against its config server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HaegEngineJobsTest {
    private HttpServer server;
    /** The last body posted to each path of the config server. */
    private final Map<String, String> posted = new ConcurrentHashMap<>();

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

    /**
     * Starts the config server (AdMob supported, the given block pattern, which it also flags in the impressions posted
     * to it; the last body posted to each path kept in posted), then the app and its ads with the engine, and waits for
     * the engine's blocker script; returns the server.
     */
    static HttpServer startEngine(String spl, Map<String, String> posted) throws Exception {
        HttpServer server = AdQualityEngineTest.serveConfig(spl, new CopyOnWriteArrayList<>(), posted, () -> posted
                .getOrDefault("/api/impression", "").contains(spl) ? "{\"blocked\":true,\"reasons\":[\"MALICIOUS_AD\"]}" : "{\"blocked\":false}", "{}");
        AppStartTest.startApp(2);
        ((MyApplication) RuntimeEnvironment.getApplication()).getAdManager().initializeSdk();
        AdQualityEngineTest.awaitSpl(spl);
        AdQualityEngineTest.await(() -> AHConfig.INSTANCE.getEvents().getJsScript() != null);
        return server;
    }

    private void startEngine(String spl) throws Exception {
        server = startEngine(spl, posted);
    }

    /** The last impression posted to the server. */
    private String impression() {
        return posted.getOrDefault("/api/impression", "");
    }

    private static void awaitVerdict(BaseMediationAdapter verifier, AdStateResult verdict) throws InterruptedException {
        AdQualityEngineTest.await(() -> verifier.getVerificationResult().getAdStateResult() == verdict);
    }

    private static boolean reported(String text) {
        return ErrorReporter.getReports().stream().anyMatch(r -> r.contains(text));
    }

    /** What a mediation platform hears back about the ads it handed in. */
    private static final class PlatformListener implements AdVerificationListener {
        final Map<Object, DirectMediationAdNotVerifyReason> notVerified = new ConcurrentHashMap<>();
        final Set<Object> verified = ConcurrentHashMap.newKeySet();
        final Set<Object> incidents = ConcurrentHashMap.newKeySet();

        @Override
        public void onAdVerified(Object ad, AdFormat adFormat, int adSdkId, String adSdkName, long timeMillis) {
            verified.add(ad);
        }

        @Override
        public void onAdNotVerified(Object ad, AdFormat adFormat, DirectMediationAdNotVerifyReason reason, int adSdkId,
                                    String adSdkName, long timeMillis) {
            notVerified.put(ad, reason);
        }

        @Override
        public void onAdIncident(Object ad, AdFormat adFormat, String unitId, int playerId, String playerName,
                                 String playerVersion, AdBlockReason[] blockReasons, AdBlockReason[] reportReasons,
                                 long timeMillis) {
            incidents.add(ad);
        }
    }

    @Test
    public void directMediationVerifiesTheAdsOfSupportedNetworksAndReportsTheOthers() throws Exception {
        startEngine("flagged-creative");
        AdQualityVerifier verifier = AppHarbr.getDirectMediationAdapter(AdSdk.ADMOST, AdFormat.INTERSTITIAL);
        PlatformListener platform = new PlatformListener();

        Object unityAd = new Object();
        assertEquals(VerificationStatus.DO_NOT_WAIT,
                verifier.verify(unityAd, "unit-1", AdSdk.UNITY, "ad-1", "1.0", null, null, null, platform));
        assertEquals(DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, platform.notVerified.get(unityAd));

        Object cleanAd = new Object();
        verifier.verify(cleanAd, "unit-2", AdSdk.ADMOB, "ad-2", "1.0", null, "clean-creative", null, platform);
        verifier.verifyAsync(cleanAd, "unit-2", AdSdk.ADMOB, "ad-2", "1.0", null, "clean-creative", null, null);
        assertNull(platform.notVerified.get(cleanAd));
        assertEquals(AdStateResult.UNKNOWN, verifier.getVerificationResult().getAdStateResult());

        Object flaggedAd = new Object();
        verifier.verify(flaggedAd, "unit-3", AdSdk.ADMOB, "ad-3", "1.0", null, "flagged-creative", null, platform);
        assertEquals(AdStateResult.BLOCKED, verifier.getVerificationResult().getAdStateResult());
    }

    /** An AppLovin rewarded ad and a Pangle banner as their SDKs hold them: the ad's JSON, naming its creative, in a field. */
    private static AppLovinAd appLovinAd(String creative) {
        return new AppLovinAd() {
            final String adJson = "{\"creative\":\"" + creative + "\"}";

            public AppLovinAdType getType() { return AppLovinAdType.INCENTIVIZED; }

            public boolean isVideoAd() { return false; }
        };
    }

    private static PAGBannerAd pangleAd(String creative) {
        return new PAGBannerAd(null) {
            final String adJson = "{\"creative\":\"" + creative + "\"}";
        };
    }

    /**
     * Ads of other networks that mediation platforms hand in get their own network's controller, which reads the ad's
     * JSON along the config's path and blocks the creative that the config flags.
     */
    @Test
    public void directMediationAdsOfOtherNetworksAreCheckedByTheirNetworksOwnController() throws Exception {
        startEngine("flagged-creative");
        BaseMediationAdapter rewarded = (BaseMediationAdapter) AppHarbr.getDirectMediationAdapter(AdSdk.XMEDIATOR, AdFormat.REWARDED);
        BaseMediationAdapter banner = (BaseMediationAdapter) AppHarbr.getDirectMediationAdapter(AdSdk.ADMOST, AdFormat.BANNER);
        for (String creative : new String[]{"clean-creative", "flagged-creative"}) {
            AdStateResult verdict = creative.startsWith("clean") ? AdStateResult.UNKNOWN : AdStateResult.BLOCKED;
            rewarded.verify(appLovinAd(creative), "1.0", AdSdk.APPLOVIN, "12.0", null, "placement-1", null, null, null);
            assertTrue(rewarded.getAdapter() instanceof RewardedAppLovinAd);
            assertEquals(verdict, rewarded.getVerificationResult().getAdStateResult());
            banner.verify(pangleAd(creative), "unit-1", AdSdk.PANGLE, "instance-1", null, null, null, null, null);
            assertTrue(banner.getAdapter() instanceof PangleBannerAdapter);
            assertEquals(verdict, banner.getVerificationResult().getAdStateResult());
        }
    }

    /** An InMobi native ad as its SDK holds it: its description names its creative. */
    private static InMobiNative inMobiAd(String creative) {
        return new InMobiNative() {
            @Override
            public String getAdDescription() { return creative; }
        };
    }

    /**
     * A Pangle native ad as its SDK holds it: its data's JSON (creative id and landing page) in a field, the landing
     * page's full address in another, and its icon.
     */
    private static PAGNativeAd pangleNativeAd(String creative) {
        return new PAGNativeAd(new PAGNativeAdData(PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeImage) {
            final String adJson = "{\"cid\":\"" + creative + "\",\"landing\":\"https://example.com/ad\"}";
            final String landingUrl = "https://example.com/ad?id=1";

            @Override
            public PAGImageItem getIcon() { return new PAGImageItem("https://example.com/icon.png"); }
        });
    }

    /**
     * InMobi and Pangle native ads handed to their network's native verifier start the ad's session, whose native
     * controller lets the clean ad through and blocks the one whose data holds the config's pattern, and the platform
     * hears of that one.
     */
    @Test
    public void nativeAdsGetTheirNetworksVerifierAndOnesWhoseDataTheConfigFlagsAreBlockedAndReported() throws Exception {
        startEngine("flagged-creative");
        PlatformListener platform = new PlatformListener();
        BaseMediationAdapter pangle = (BaseMediationAdapter) AppHarbr.getDirectMediationAdapter(AdSdk.PANGLE, AdFormat.NATIVE);
        assertTrue(pangle instanceof PangleNativeAdapter);
        // an ad whose data holds no JSON is taken, and nothing is found in it
        pangle.verify(new PAGNativeAd(new PAGNativeAdData(PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeImage)),
                "unit-2", AdSdk.PANGLE, "ad-2", null, null, null, null, platform);
        assertEquals(AdStateResult.UNKNOWN, pangle.getVerificationResult().getAdStateResult());
        BaseMediationAdapter inMobi = (BaseMediationAdapter) AppHarbr.getDirectMediationAdapter(AdSdk.INMOBI, AdFormat.NATIVE);
        for (String creative : new String[]{"clean-creative", "flagged-creative"}) {
            AdStateResult verdict = creative.startsWith("clean") ? AdStateResult.UNKNOWN : AdStateResult.BLOCKED;
            inMobi.verify(inMobiAd(creative), "unit-1", AdSdk.INMOBI, "ad-1", null, null, null, null, platform);
            awaitVerdict(inMobi, verdict);
            pangle.verify(pangleNativeAd(creative), "unit-2", AdSdk.PANGLE, "ad-2", null, null, null, null, platform);
            awaitVerdict(pangle, verdict);
            AdQualityEngineTest.await(() -> platform.incidents.size() == (verdict == AdStateResult.BLOCKED ? 2 : 0));
        }
        assertTrue(platform.notVerified.isEmpty());
    }

    /**
     * An ad's page in its WebView. Robolectric's WebView runs no script: the page answers the engine's scripts as a
     * loaded page with the blocker script does (its DOM is ready, its markup is the given one, its location the URL it
     * loaded).
     */
    static final class Page extends WebView {
        private final String markup;

        Page(String markup) {
            super(RuntimeEnvironment.getApplication());
            this.markup = markup;
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            String answer = script.startsWith("(document.head") ? "true"
                    : script.equals("window.getHtml();") ? "{\"html\":\"" + markup + "\"}"
                    : script.equals("window.location.href") && getUrl() != null ? JSONObject.quote(getUrl()) : "null";
            if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(answer));
        }

        /** Once the engine's blocker has put its client on the page, the page loads an image, as the WebView tells it. */
        void loadImage() throws InterruptedException {
            AdQualityEngineTest.await(() -> shadowOf(this).getWebViewClient() instanceof WebViewClientWrapper);
            shadowOf(this).getWebViewClient().onLoadResource(this, "https://creative.example/pixel.gif");
        }
    }

    /** A Moloco rewarded ad as its SDK holds it: its payload, naming its creative, and the WebView that shows it. */
    private static FullscreenAd molocoAd(String creative, WebView view) {
        return new FullscreenAd() {
            final String payload = "{\"creative\":\"" + creative + "\"}";
            final WebView webView = view;
        };
    }

    /**
     * A Moloco rewarded ad handed to the XMediator verifier: its controller hands the ad's WebView to the blocker, and
     * the impression that the page's load makes carries the payload read from the ad; the server flags the flagged one.
     */
    @Test
    public void aMolocoRewardedAdsImpressionCarriesItsPayloadAndAFlaggedOneIsBlocked() throws Exception {
        startEngine("flagged-creative");
        BaseMediationAdapter rewarded = (BaseMediationAdapter) AppHarbr.getDirectMediationAdapter(AdSdk.XMEDIATOR, AdFormat.REWARDED);
        for (String creative : new String[]{"clean-creative", "flagged-creative"}) {
            Page page = new Page("<div>ad</div>");
            page.setWebViewClient(new WebViewClient() {
                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) { return true; }
            });
            rewarded.verify(molocoAd(creative, page), "1.0", AdSdk.MOLOCO, "3.0", null, "placement-1", null, null, null);
            assertTrue(rewarded.getAdapter() instanceof MolocoFallbackAd);
            page.loadImage();
            AdQualityEngineTest.await(() -> impression().contains(creative));
            // the page's own client handling a crash of its render process keeps the app alive
            assertTrue(shadowOf(page).getWebViewClient().onRenderProcessGone(page, null));
        }
        awaitVerdict(rewarded, AdStateResult.BLOCKED);
    }

    /** A Yandex rewarded ad as its SDK holds it: the ad response, whose media asset holds the creative's VAST in Base64. */
    private static RewardedAd yandexAd(String creative) {
        String vast = Base64.encodeToString(("<VAST version=\"3.0\"><Ad id=\"" + creative + "\"/></VAST>")
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return new RewardedAd(null) {
            final String adResponse = "{\"native\":{\"adResponse\":[{\"id\":\"ad-1\",\"assets\":[{\"name\":\"media\","
                    + "\"value\":{\"vast\":{\"xml\":\"" + vast + "\"}}}]}]}}";
        };
    }

    /**
     * A Yandex rewarded ad, a VAST video with no WebView, handed to the XMediator verifier: its controller reads the VAST
     * when the ad has loaded and checks it against the block pattern; the clean one is verified, the flagged one blocked.
     */
    @Test
    public void aYandexRewardedAdsVastIsReadOnLoadAndCheckedAgainstTheBlockPattern() throws Exception {
        startEngine("flagged-creative");
        BaseMediationAdapter rewarded = (BaseMediationAdapter) AppHarbr.getDirectMediationAdapter(AdSdk.XMEDIATOR, AdFormat.REWARDED);
        PlatformListener platform = new PlatformListener();
        RewardedAd clean = yandexAd("clean-creative");
        rewarded.verify(clean, "1.0", AdSdk.YANDEX, "7.0", null, "placement-1", null, null, platform);
        assertTrue(rewarded.getAdapter() instanceof YandexRewardedAdapter2);
        AdQualityEngineTest.await(() -> platform.verified.contains(clean));
        assertEquals(AdStateResult.UNKNOWN, rewarded.getVerificationResult().getAdStateResult());
        rewarded.verify(yandexAd("flagged-creative"), "1.0", AdSdk.YANDEX, "7.0", null, "placement-1", null, null, platform);
        awaitVerdict(rewarded, AdStateResult.BLOCKED);
    }

    /**
     * Yandex banners handed to the AdMost verifier with the platform's listener: once the page's markup is preloaded,
     * the impression that its load makes is posted with it; the server flags the flagged one, which is blocked and
     * reported to the platform's listener.
     */
    @Test
    public void aBannerHandedInWithThePlatformsListenerPostsItsImpressionAndAFlaggedOneIsReported() throws Exception {
        startEngine("flagged-creative");
        BaseMediationAdapter banner = (BaseMediationAdapter) AppHarbr.getDirectMediationAdapter(AdSdk.ADMOST, AdFormat.BANNER);
        PlatformListener platform = new PlatformListener();
        for (String creative : new String[]{"clean-creative", "flagged-creative"}) {
            Page page = new Page("<div>" + creative + "</div>");
            BannerAdView ad = new BannerAdView(RuntimeEnvironment.getApplication());
            ad.addView(page);
            banner.verify(ad, "unit-1", AdSdk.YANDEX, "instance-1", null, null, null, null, platform);
            page.loadImage();
            AdQualityEngineTest.await(() -> impression().contains(creative));
            if (creative.startsWith("flagged")) AdQualityEngineTest.await(() -> platform.incidents.contains(ad));
        }
        assertEquals(1, platform.incidents.size());
        awaitVerdict(banner, AdStateResult.BLOCKED);
    }

    @Test
    public void theLastRunsAnrTraceIsReportedWhenTheEngineStarts() throws Exception {
        String trace = "----- pid 42 -----\n\"Signal Catcher\" daemon\n  at a.b(c)\n\n"
                + "\"main\" prio=5 tid=1 Blocked\n  at com.example.Slow.work(Slow.java:7)\n  at android.os.Looper.loop\n\n"
                + "\"other\" tid=2\n";
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setReason(ApplicationExitInfo.REASON_ANR).setPid(42).setTimestamp(1)
                .setTraceInputStream(new ByteArrayInputStream(trace.getBytes(StandardCharsets.UTF_8))).build());
        startEngine("no-such-creative");
        AdQualityEngineTest.await(() -> reported("com.example.Slow.work"));
        assertTrue(reported("ProcessId = 42"));
    }

    /** Keeps the main thread busy (its looper runs nothing) until the engine reports an ANR naming this method. */
    private static void blockMainThread() throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        while (!reported("HaegEngineJobsTest.blockMainThread") && System.currentTimeMillis() < until) Thread.sleep(50);
    }

    /**
     * The engine's watchdog, started with it, reports the main thread stuck past its 5 s timeout with the main thread's
     * stack. The app's start is that of a new process, whose watchdog is not running yet.
     */
    @Test
    public void aMainThreadStuckPastTheWatchdogsTimeoutIsReportedWithItsStack() throws Exception {
        if (AnrWatchDog.instance != null) AnrWatchDog.instance.interrupt();
        AnrWatchDog.instance = null;
        startEngine("no-such-creative");
        blockMainThread();
        assertTrue(ErrorReporter.getReports().stream().anyMatch(r -> r.startsWith("MAIN_THREAD anr ANR: ")
                && r.contains("Application Not Responding for at least") && r.contains("HaegEngineJobsTest.blockMainThread")));
    }

    @Test
    public void anImpressionsEncodedVastAndGamNativeContentIsDecodedBeforeItIsSent() throws Exception {
        BlockInfo impression = new BlockInfo("unit", null);
        impression.setTag(Base64.encodeToString("<script>tag</script>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        impression.setHtml("<div>plain</div>");
        enrich(new Base64DataEnricher(), impression);
        assertEquals("<script>tag</script>", impression.getTag());
        assertEquals("<div>plain</div>", impression.getHtml());

        impression.setOriginalJson(new JSONObject().put("ge_vast_content",
                "<tns:Ad><![CDATA[<VAST version=\"3.0\"/>]]></tns:Ad>"));
        enrich(new VastContentEnricher(), impression);
        assertEquals("<VAST version=\"3.0\"/>", impression.getOriginalJson().getString("ge_vast_content"));

        startEngine("play.google.com");
        JSONObject gamNative = new JSONObject("{\"video\":{\"vast_xml\":\"<Linear><MediaFiles/></Linear>\"},"
                + "\"tracking_urls_and_actions\":{\"click_actions\":[{\"url\":\"https://bad.example/x\",\"type\":0,"
                + "\"app_package_id\":\"com.example.app\"}]}}");
        impression.setOriginalJson(gamNative);
        enrich(new GamNativeDataEnricher(), impression);
        String vast = gamNative.getJSONObject("video").getString("vast_xml");
        assertTrue(vast, vast.contains("<VideoClicks><ClickThrough><![CDATA[https://play.google.com/store/apps/details?id=com.example.app]]>"
                + "</ClickThrough></VideoClicks></Linear>"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", gamNative
                .getJSONObject("tracking_urls_and_actions").getJSONArray("click_actions").getJSONObject(0).getString("url"));

        // With no action of the native type the last one with a URL is kept, and the ClickThrough
        // goes into the first of two VideoClicks, all the rest kept
        gamNative = new JSONObject("{\"video\":{\"vast_xml\":\"<Linear><VideoClicks></VideoClicks></Linear>"
                + "<Linear><VideoClicks></VideoClicks></Linear>\"},\"tracking_urls_and_actions\":{\"click_actions\":"
                + "[{\"url\":\"https://play.google.com/a\",\"type\":0},{\"type\":0}]}}");
        impression.setOriginalJson(gamNative);
        enrich(new GamNativeDataEnricher(), impression);
        assertEquals("<Linear><VideoClicks><ClickThrough><![CDATA[https://play.google.com/a]]></ClickThrough></VideoClicks>"
                + "</Linear><Linear><VideoClicks></VideoClicks></Linear>", gamNative.getJSONObject("video").getString("vast_xml"));
        assertEquals("https://play.google.com/a", gamNative.getJSONObject("tracking_urls_and_actions")
                .getJSONArray("click_actions").getJSONObject(0).getString("url"));
    }

    /** Hands the impression to the enricher as the impression tracker does, and waits for it to come back. */
    private static void enrich(p.haeg.adnetwork.AdEventListener3 enricher, BlockInfo impression) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        enricher.onAdEvent(impression, info -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
