package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioTrack;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import app.ads.banner.BannerAdListener;
import app.ads.banner.BannerAdLoader;
import banner.BannerAdManager;
import calculator.vault.hide.app.lock.photos.free.R;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import ads.AdManager;
import ads.interstitial2.AdMobInterstitialLoader;
import ads.interstitial3.AdSlotState;
import ads.interstitial3.InterstitialManager;
import ads.interstitial3.RequestInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import p.haeg.adnetwork.AHConfig;
import p.haeg.adnetwork.AbNormalAdRepository;
import p.haeg.adnetwork.AdConfigManager;
import p.haeg.adnetwork.AdMobBannerListener;
import p.haeg.adnetwork.GamRewardedConfig;
import p.haeg.adnetwork.InMobiRewardedConfig;
import p.haeg.adnetwork.InterstitialConfig2;
import p.haeg.adnetwork.SharedStorage;
import p.haeg.adnetwork.WebViewClientWrapper;

/**
 * The ad-quality engine (p/haeg) as the app starts it with its ads, against its config server on this machine: the
 * server's SDK config is fetched and held, and the AdMob interstitials the app loads go through the engine, which stops
 * those whose creative the config flags.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdQualityEngineTest {
    /** The JS blocker script that the config server hands out (Robolectric's WebView runs none). */
    private static final String SCRIPT = "window.getEntries=function(){return JSON.stringify({location:location.href})};";
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /** The last body posted to each path of the server. */
    private final Map<String, String> posted = new ConcurrentHashMap<>();
    private volatile String impressionReply = "{\"blocked\":false}";
    /** The publisher's settings in the server's SDK config. */
    private String configuration = "{}";
    private Activity calculator;

    /**
     * The remote config that an earlier run of the app fetched: AppHarbr on, checking banners too (read when the app's
     * ads are built).
     */
    @BeforeClass
    public static void appHarbrOn() {
        FirebaseRemoteConfig.SERVER.put("APPHARBR_PARAMS", "{\"enabled\":true,\"check_banners\":true}");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @AfterClass
    public static void appHarbrOff() {
        FirebaseRemoteConfig.SERVER.remove("APPHARBR_PARAMS");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Starts the config server with the given block patterns (and the block-list config with the blocker script), the
     * app with AppHarbr on in its remote config and no consent asked, and its ads; returns the app's interstitials once
     * the engine holds the server's config.
     */
    private InterstitialManager startAds(String spl) throws Exception {
        server = serveConfig(spl, asked, posted, () -> impressionReply, configuration);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ump_stub_consent_required", false)
                .putString("data.pref.vault.pin", "2468").putLong("app.usagecounter.sessions", 3).commit();
        calculator = AppStartTest.startApp(2);
        AdManager ads = ((MyApplication) app).getAdManager();
        awaitSpl(spl);
        InterstitialManager interstitials = ads.getInterstitialAd();
        interstitials.setCurrentActivity(calculator);
        interstitials.setActive(true);
        return interstitials;
    }

    static HttpServer serveConfig(String spl, List<String> asked) throws Exception {
        return serveConfig(spl, asked, new ConcurrentHashMap<>(), () -> "{\"blocked\":false}", "{}");
    }

    /**
     * Starts the engine's server on 127.0.0.1 (AdMob, AppLovin, Pangle, InMobi, GAM, Moloco and Yandex supported, an
     * AppLovin rewarded ad's, a Pangle banner's and a Pangle native ad's JSON read from their field adJson (the native
     * one's creative id from its cid, its landing page from its landing), a Moloco rewarded ad's payload
     * from its field payload and its WebView one level down, a Unity banner's, a GAM interstitial's and a GAM rewarded
     * ad's WebView one level down, a Yandex rewarded ad's VAST from the media asset of the response in its field
     * adResponse, null in the GAM, AdColony and Meson banner sections and the GAM and AdMob native ones, the given
     * block patterns and publisher's settings, the block-list config with the blocker script, impressions answered as
     * impression gives) and points the engine's storage at it; the paths asked are kept in
     * asked, the last body posted to each in posted.
     */
    static HttpServer serveConfig(String spl, List<String> asked, Map<String, String> posted, Supplier<String> impression,
                                  String configuration) throws Exception {
        String versions = "[{\"ad_ver\":\"99999\",\"sdk_ver\":\"2.0.0\"}]";
        byte[] config = ("{\"native_ad_support\":{\"admob\":" + versions + ",\"applovin\":" + versions + ",\"pangle\":" + versions
                + ",\"inmobi\":" + versions + ",\"gam\":" + versions
                + ",\"moloco\":" + versions + ",\"yandex\":" + versions + "},"
                + "\"adapters_config\":{\"applovin\":{\"rewarded\":{\"cid\":{\"me\":\"adJson\"}}},\"pangle\":{\"banner\":{\"data\":{\"me\":\"adJson\"}},"
                + "\"native\":{\"json_data\":{\"me\":\"adJson\",\"value\":\"cid\"},\"landing_page\":{\"key\":\"landing\"}}},"
                + "\"moloco\":{\"rewarded\":{\"wv\":{\"md\":1},\"data\":{\"key\":\"payload\",\"md\":1}}},"
                + "\"unity\":{\"banner\":{\"wv\":{\"md\":1}}},\"gam\":{\"interstitial\":{\"wv\":{\"md\":1}},\"rewarded\":{\"wv\":{\"md\":1}},"
                + "\"banner\":null,\"native\":null},\"admob\":{\"native\":null},\"adcolony\":{\"banner\":null},\"meson\":{\"banner\":null},"
                + "\"yandex\":{\"rewarded\":{\"data\":{\"key\":\"adResponse\",\"md\":1,\"reg\":\"native\",\"ml\":0,\"rawCidRawData\":\"assets\"},"
                + "\"in_data\":{\"reg\":\"media:vast\",\"rawCidRawData\":\"name:value\",\"key\":\"xml\"}}}},"
                + "\"ad_supported\":{\"admob\":true},\"spl\":[\"" + spl + "\"],\"configuration\":" + configuration + "}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            posted.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = path.endsWith("/android") ? config : (path.endsWith("/config.json") ? "{\"events\":{\"js\":\"" + SCRIPT + "\"}}"
                    : path.endsWith("/impression") ? impression.get() : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        SharedStorage.getInstance(RuntimeEnvironment.getApplication())
                .putString("api_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        return server;
    }

    /** Waits until the engine holds the block patterns of its config server. */
    static void awaitSpl(String spl) throws InterruptedException {
        await(() -> {
            Pattern held = AdConfigManager.getInstance().getSplPattern();
            return held != null && held.pattern().equals("(" + spl + ")");
        });
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void awaitLoads(InterstitialManager interstitials) throws InterruptedException {
        interstitials.refreshAll(true);
        await(() -> interstitials.getRequests().stream().noneMatch(r -> r.getState() == AdSlotState.LOADING));
    }

    @Test
    public void engineStartsWithTheAppsAdsAndLetsThroughWhatItsServerDoesNotFlag() throws Exception {
        InterstitialManager interstitials = startAds("no-such-creative");
        assertTrue(asked.contains("/api/sdk_config/android"));
        await(() -> asked.contains("/api/YOUR_APPHARBR_API_KEY/config.json"));
        assertTrue(SharedStorage.getInstance().getString("sdk_c", "").contains("no-such-creative"));
        // network sections that hold null leave those configs at their defaults
        for (AdSdk network : new AdSdk[]{AdSdk.GAM, AdSdk.ADCOLONY, AdSdk.MESON}) {
            assertNotNull(AdConfigManager.getInstance().createAdInstance(network, AdFormat.BANNER));
        }
        assertNotNull(AdConfigManager.getInstance().createAdInstance(AdSdk.GAM, AdFormat.NATIVE));
        assertNotNull(AdConfigManager.getInstance().createAdInstance(AdSdk.ADMOB, AdFormat.NATIVE));
        JSONObject nulls = new JSONObject("{\"interstitial\":null,\"rewarded\":null}");
        assertNotNull(new InterstitialConfig2(nulls).getObjConfig());
        assertNotNull(new GamRewardedConfig(nulls).getGenericConfig());
        // a rewarded section's WebView path is read with the config
        assertEquals(Integer.valueOf(2), new InMobiRewardedConfig(new JSONObject("{\"rewarded\":{\"wv\":{\"md\":2}}}")).getMdProvider().getMd());
        awaitLoads(interstitials);
        assertEquals(2, interstitials.getRequests().size());
        for (RequestInfo request : interstitials.getRequests()) {
            assertEquals(AdSlotState.LOADED, request.getState());
            assertNotNull(((AdMobInterstitialLoader) request.getInterstitial()).getLoadedAd());
        }
    }

    @Test
    public void interstitialsWhoseCreativeTheServersConfigFlagsAreBlocked() throws Exception {
        InterstitialManager interstitials = startAds("test");
        awaitLoads(interstitials);
        for (RequestInfo request : interstitials.getRequests()) {
            assertEquals(AdSlotState.LOAD_ERROR, request.getState());
            assertNull(((AdMobInterstitialLoader) request.getInterstitial()).getLoadedAd());
        }
    }

    private static BannerAdManager banners() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getAdManager().getBannerAd();
    }

    /** The banner that the calculator shows, once loaded. */
    private AdView banner() throws InterruptedException {
        ViewGroup container = calculator.findViewById(R.id.banner_container);
        await(() -> container.getChildCount() > 0 && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0);
        return (AdView) container.getChildAt(0);
    }

    @Test
    public void theAppsBannerIsWrappedItsLoadReachesTheAppAndRemovingItGivesBackTheAppsListener() throws Exception {
        startAds("no-such-creative");
        AdView adView = banner();
        assertTrue(adView.getAdListener() instanceof AdMobBannerListener);
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.banner_container).getVisibility());
        banners().destroyCurrentBanner();
        assertTrue(adView.getAdListener() instanceof BannerAdListener);
    }

    /** A banner that gets no fill: the engine hands the failure on to the app, which keeps its container hidden. */
    @Test
    public void aBannerThatFailsToLoadReachesTheAppThroughTheEngine() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("gma_stub_fill", false).commit();
        startAds("no-such-creative");
        BannerAdLoader loader = banners().getCurrentBanner();
        assertTrue(loader.getAdView().getAdListener() instanceof AdMobBannerListener);
        assertEquals(View.GONE, calculator.findViewById(R.id.banner_container).getVisibility());
        assertTrue(banners().getAttemptCount() > 0);
    }

    /**
     * In the banner's WebView the engine injects its server's blocker script once the page has content, with its own
     * clients around the WebView's, and reports the impression that the page's loads make; the server flags it and the
     * app's listener drops the banner. Robolectric's WebView runs no script: the test answers the engine's DOM check as
     * the page would, and delivers a resource load of the page to the WebView's client as the WebView does.
     */
    @Test
    public void theBlockerScriptRunsInTheBannersWebViewAndTheServerFlaggingItsImpressionDropsTheBanner() throws Exception {
        impressionReply = "{\"blocked\":true,\"reasons\":[\"MALICIOUS_AD\"]}";
        startAds("no-such-creative");
        await(() -> AHConfig.INSTANCE.getEvents().getJsScript() != null);
        // The banner reloads after 120 s; the new one is watched with the script the engine now holds.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        BannerAdLoader loader = banners().getCurrentBanner();
        await(() -> loader.getAdView() != null && loader.getAdView().getChildCount() > 0);
        WebView creative = (WebView) loader.getAdView().getChildAt(0);
        ShadowWebView page = shadowOf(creative);
        await(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("(document.head"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        await(() -> SCRIPT.equals(page.getLastEvaluatedJavascript()));
        assertTrue(page.getWebViewClient() instanceof WebViewClientWrapper);
        page.getWebViewClient().onLoadResource(creative, "https://creative.example/pixel.gif");
        await(() -> loader.getAdView() == null);
        assertTrue(posted.get("/api/impression").contains("pixel.gif"));
    }

    /**
     * Marks the app's screens paused in the activity thread's records, as the system does when an ad's screen covers
     * them (Robolectric leaves the records as they were).
     */
    static void coverScreens() throws Exception {
        Class<?> thread = Class.forName("android.app.ActivityThread");
        Field activities = thread.getDeclaredField("mActivities");
        activities.setAccessible(true);
        for (Object record : ((Map<?, ?>) activities.get(thread.getMethod("currentActivityThread").invoke(null))).values()) {
            Field paused = record.getClass().getDeclaredField("paused");
            paused.setAccessible(true);
            paused.setBoolean(record, true);
        }
    }

    /**
     * Starts the app and its ads with the given publisher's settings in the engine's config, the ad stand-in opening
     * its screen when shown, and shows the first loaded interstitial; its screen is started as the system would
     * (Robolectric starts none). Returns the interstitial's loader.
     */
    private AdMobInterstitialLoader showOnItsScreen(String settings) throws Exception {
        configuration = settings;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("gma_stub_ad_screen", true).commit();
        InterstitialManager interstitials = startAds("no-such-creative");
        awaitLoads(interstitials);
        RequestInfo request = interstitials.getRequests().get(0);
        interstitials.showInterstitial(request);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent screen = shadowOf(calculator).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), screen.getComponent().getClassName());
        coverScreens();
        Robolectric.buildActivity(AdActivity.class, screen).setup();
        return (AdMobInterstitialLoader) request.getInterstitial();
    }

    /**
     * The engine's config limits how long an interstitial may stay on screen: the engine times the AdMob
     * interstitial from when its screen comes up and, past the limit, reports it to the app as blocked for a forced
     * close, which drops it.
     */
    @Test
    public void anInterstitialOnScreenLongerThanTheTimeLimitIsReportedForceClosed() throws Exception {
        AdMobInterstitialLoader loader = showOnItsScreen("{\"time_limit\":1}");
        assertNotNull(loader.getLoadedAd());
        await(() -> loader.getLoadedAd() == null);
        assertEquals(AdStateResult.BLOCKED, AppHarbr.getInterstitialState(loader.getHarborAd()));
    }

    /** Records the volume last set on an AudioTrack. */
    @Implements(AudioTrack.class)
    public static class RecordingAudioTrack extends ShadowAudioTrack {
        static volatile float volume = 1f;

        @Implementation
        protected int setVolume(float gain) {
            volume = gain;
            return AudioTrack.SUCCESS;
        }
    }

    /** The engine's config asks for muted ads: the engine finds the video player on the interstitial's screen and mutes its sound. */
    @Test
    @Config(shadows = RecordingAudioTrack.class)
    public void theMuteSettingMutesTheVideoOnTheInterstitialsScreen() throws Exception {
        RecordingAudioTrack.volume = 1f;
        showOnItsScreen("{\"mute_ads\":true}");
        await(() -> RecordingAudioTrack.volume == 0f);
    }

    private static int displayRows(String where, String... args) {
        try (Cursor c = SharedStorage.getFileManager().getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM abnormal_table WHERE " + where, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Two interstitial displays that an earlier run left in the engine's database, the later one still open when that
     * run was killed: the engine's start marks that one killed and posts both in one batch to its server, then deletes
     * them; the interstitial shown at this run's unlock is written there in their place.
     */
    @Test
    public void displaysOfAnEarlierRunArePostedInABatchAndThisRunsDisplayIsWritten() throws Exception {
        SharedStorage.getInstance(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            AbNormalAd earlier = new AbNormalAd("imp-" + i, "creative-1", "unit-1", 0, AdFormat.INTERSTITIAL.getId(),
                    "com.google.android.gms.ads.AdActivity", now - 60_000 + i * 1000);
            earlier.setSession_id("earlier-run");
            AbNormalAdRepository.getInstance().recordDisplay(earlier);
        }
        InterstitialManager interstitials = startAds("no-such-creative");
        await(() -> posted.containsKey("/api/v2/sdkabn"));
        JSONArray batch = new JSONObject(posted.get("/api/v2/sdkabn")).getJSONArray("abnormal_ads");
        assertEquals(2, batch.length());
        assertTrue(batch.getJSONObject(1).getBoolean("killed"));
        await(() -> displayRows("puuid = ?", "earlier-run") == 0);
        awaitLoads(interstitials);
        AdsTest.unlock(calculator);
        await(() -> displayRows("puuid != ?", "earlier-run") == 1);
    }
}
