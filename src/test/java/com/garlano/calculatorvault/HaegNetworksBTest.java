package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.AppHarbr;
import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import p.haeg.adnetwork.SharedStorage;

/**
 * Network group B of the ad-quality engine: a myTarget interstitial that the publisher hands to AppHarbr, as the app
 * started with AppHarbr on (its config server on this machine), gets the engine's listener, which passes each of the
 * ad's events on to the publisher's own listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HaegNetworksBTest {
    private HttpServer server;

    /** The remote config that an earlier run of the app fetched: AppHarbr on (read as the app starts). */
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

    /** Starts the app with AppHarbr on, its SDK config served from 127.0.0.1. */
    private void startEngine() throws Exception {
        byte[] config = "{\"ad_supported\":{\"mytarget\":true}}".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(config);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedStorage.getInstance(app).putString("api_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        AppStartTest.startApp(2);
        ((MyApplication) app).getAdManager().initializeSdk();
        for (int i = 0; i < 500 && !AppHarbr.isInitialized(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(AppHarbr.isInitialized());
    }

    /** The publisher's listener: writes down each event it hears, with the ad's source. */
    private static InterstitialAd.InterstitialAdListener recorder(List<String> heard) {
        return new InterstitialAd.InterstitialAdListener() {
            public void onLoad(InterstitialAd ad) { heard.add("load " + ad.getAdSource()); }

            public void onNoAd(IAdLoadingError error, InterstitialAd ad) { heard.add("noAd " + error.getMessage()); }

            public void onClick(InterstitialAd ad) { heard.add("click " + ad.getAdSource()); }

            public void onDisplay(InterstitialAd ad) { heard.add("display " + ad.getAdSource()); }

            public void onDismiss(InterstitialAd ad) { heard.add("dismiss " + ad.getAdSource()); }

            public void onVideoCompleted(InterstitialAd ad) { heard.add("video " + ad.getAdSource()); }
        };
    }

    private static InterstitialAd myTargetAd(String source) {
        InterstitialAd ad = new InterstitialAd();
        ad.setAdSource(source);
        return ad;
    }

    @Test
    public void myTargetInterstitialEventsReachEachPublishersListenerThroughTheEngine() throws Exception {
        startEngine();
        List<String> firstHeard = new CopyOnWriteArrayList<>();
        List<String> secondHeard = new CopyOnWriteArrayList<>();
        InterstitialAd first = myTargetAd("first-unit");
        InterstitialAd second = myTargetAd("second-unit");
        InterstitialAd.InterstitialAdListener firstPublisher = recorder(firstHeard);
        InterstitialAd.InterstitialAdListener firstWrapped = AppHarbr.addInterstitial(AdSdk.MYTARGET, first, firstPublisher, null);
        InterstitialAd.InterstitialAdListener secondWrapped = AppHarbr.addInterstitial(AdSdk.MYTARGET, second, recorder(secondHeard), null);
        assertNotSame(firstPublisher, firstWrapped);
        first.setListener(firstWrapped);
        second.setListener(secondWrapped);

        // The myTarget SDK: the first ad loads, is shown, clicked and closed; the second one finds no ad.
        first.getListener().onLoad(first);
        for (int i = 0; i < 500 && firstHeard.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        first.getListener().onDisplay(first);
        first.getListener().onClick(first);
        first.getListener().onDismiss(first);
        second.getListener().onNoAd(new IAdLoadingError() {
            public int getCode() { return 1; }

            public String getMessage() { return "no fill"; }
        }, second);

        assertEquals(List.of("load first-unit", "display first-unit", "click first-unit", "dismiss first-unit"), firstHeard);
        assertEquals(List.of("noAd no fill"), secondHeard);
        assertEquals(AdStateResult.UNKNOWN, AppHarbr.getInterstitialState(first));

        // A network the engine does not wrap keeps the publisher's own listener.
        InterstitialAd.InterstitialAdListener unwrapped = recorder(new CopyOnWriteArrayList<>());
        assertSame(unwrapped, AppHarbr.addInterstitial(AdSdk.VUNGLE, myTargetAd("other"), unwrapped, null));
    }
}
