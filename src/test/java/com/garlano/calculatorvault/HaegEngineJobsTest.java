package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.util.Base64;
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
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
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
import p.haeg.adnetwork.AdQualityVerifier;
import p.haeg.adnetwork.AdVerificationListener;
import p.haeg.adnetwork.AnrWatchDog;
import p.haeg.adnetwork.Base64DataEnricher;
import p.haeg.adnetwork.BaseMediationAdapter;
import p.haeg.adnetwork.BlockInfo;
import p.haeg.adnetwork.ErrorReporter;
import p.haeg.adnetwork.GamNativeDataEnricher;
import p.haeg.adnetwork.PangleBannerAdapter;
import p.haeg.adnetwork.RewardedAppLovinAd;
import p.haeg.adnetwork.VastContentEnricher;

/**
 * Jobs of the ad-quality engine (p/haeg) beyond the AdMob wrapping: the direct-mediation verification API, the last
 * run's ANR trace, and the enrichers that decode an impression's content before it is sent.
 * The engine starts with the app's ads, against its config server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HaegEngineJobsTest {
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

    /** Starts the config server (AdMob supported, the given block pattern), then the app and its ads with the engine. */
    private void startEngine(String spl) throws Exception {
        server = AdQualityEngineTest.serveConfig(spl, new CopyOnWriteArrayList<>());
        AppStartTest.startApp(2);
        ((MyApplication) RuntimeEnvironment.getApplication()).getAdManager().initializeSdk();
        AdQualityEngineTest.awaitSpl(spl);
    }

    private static boolean reported(String text) {
        return ErrorReporter.getReports().stream().anyMatch(r -> r.contains(text));
    }

    /** What a mediation platform hears back about the ads it handed in. */
    private static final class PlatformListener implements AdVerificationListener {
        final Map<Object, DirectMediationAdNotVerifyReason> notVerified = new ConcurrentHashMap<>();

        @Override
        public void onAdVerified(Object ad, AdFormat adFormat, int adSdkId, String adSdkName, long timeMillis) {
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
        assertTrue(vast, vast.contains("<VideoClicks><ClickThrough><![CDATA[https://bad.example/x]]></ClickThrough></VideoClicks></Linear>"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", gamNative
                .getJSONObject("tracking_urls_and_actions").getJSONArray("click_actions").getJSONObject(0).getString("url"));
    }

    /** Hands the impression to the enricher as the impression tracker does, and waits for it to come back. */
    private static void enrich(p.haeg.adnetwork.AdEventListener3 enricher, BlockInfo impression) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        enricher.onAdEvent(impression, info -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
