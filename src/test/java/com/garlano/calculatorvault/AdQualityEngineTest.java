package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import ads.AdManager;
import ads.interstitial2.AdMobInterstitialLoader;
import ads.interstitial3.AdSlotState;
import ads.interstitial3.InterstitialManager;
import ads.interstitial3.RequestInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import p.haeg.adnetwork.AdConfigManager;
import p.haeg.adnetwork.SharedStorage;

/**
 * The ad-quality engine (p/haeg) as the app starts it with its ads, against its config server on this machine: the
 * server's SDK config is fetched and held, and the AdMob interstitials the app loads go through the engine, which stops
 * those whose creative the config flags.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdQualityEngineTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    /** The remote config that an earlier run of the app fetched: AppHarbr on (read when the app's ads are built). */
    @BeforeClass
    public static void appHarbrOn() {
        FirebaseRemoteConfig.SERVER.put("APPHARBR_PARAMS", "{\"enabled\":true}");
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
     * Starts the config server with the given block patterns, the app with AppHarbr on in its remote config, and its
     * ads as the consent's answer does; returns the app's interstitials once the engine holds the server's config.
     */
    private InterstitialManager startAds(String spl) throws Exception {
        server = serveConfig(spl, asked);
        Application app = RuntimeEnvironment.getApplication();
        Activity calculator = AppStartTest.startApp(2);
        AdManager ads = ((MyApplication) app).getAdManager();
        ads.initializeSdk();
        awaitSpl(spl);
        InterstitialManager interstitials = ads.getInterstitialAd();
        interstitials.setCurrentActivity(calculator);
        interstitials.setActive(true);
        return interstitials;
    }

    /**
     * Starts the engine's config server on 127.0.0.1 (AdMob supported, the given block patterns; the paths asked are
     * kept in asked) and points the engine's storage at it.
     */
    static HttpServer serveConfig(String spl, List<String> asked) throws Exception {
        byte[] config = ("{\"native_ad_support\":{\"admob\":[{\"ad_ver\":\"99999\",\"sdk_ver\":\"2.0.0\"}]},"
                + "\"ad_supported\":{\"admob\":true},\"spl\":[\"" + spl + "\"]}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, config.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(config);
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
        assertTrue(SharedStorage.getInstance().getString("sdk_c", "").contains("no-such-creative"));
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
}
