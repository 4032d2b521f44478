package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.shadows.ShadowLooper;
import p.haeg.adnetwork.AdMobInterstitialAdapter2;
import p.haeg.adnetwork.FacebookInterstitialAdapter;
import p.haeg.adnetwork.FacebookInterstitialWrapper;
import p.haeg.adnetwork.GamAdObjectHolder;
import p.haeg.adnetwork.SharedStorage;
import p.haeg.adnetwork.WebViewClientWrapper;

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

    /** The last body posted to each path of the config server. */
    private final Map<String, String> posted = new ConcurrentHashMap<>();

    /**
     * GAM interstitials handed to AppHarbr: the engine's load callback hears Google Mobile Ads' load (an ad whose
     * creative's page is in a WebView) and passes it on to the publisher's; the ad gets GAM's controller, which hands
     * the page to the blocker; the server flags the flagged one's impression, and it is blocked.
     */
    @Test
    public void gamInterstitialsGetGamsControllerAndAFlaggedOneIsBlocked() throws Exception {
        server = HaegEngineJobsTest.startEngine("flagged-creative", posted);
        for (String creative : new String[]{"clean-creative", "flagged-creative"}) {
            AHAdMobInterstitialAd holder = new AHAdMobInterstitialAd();
            List<Object> heard = new CopyOnWriteArrayList<>();
            InterstitialAdLoadCallback publisher = new InterstitialAdLoadCallback() {
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) { heard.add(ad); }
            };
            InterstitialAdLoadCallback wrapped = AppHarbr.addInterstitial(AdSdk.GAM, holder, publisher, null);
            assertNotSame(publisher, wrapped);
            HaegEngineJobsTest.Page page = new HaegEngineJobsTest.Page("");
            // The creative's page: the impression's URL is the page's location or what it loads, whichever the engine reads last.
            page.loadUrl("https://" + creative + ".example/");
            AdManagerInterstitialAd ad = new AdManagerInterstitialAd("gam-unit") {
                final WebView webView = page;
            };
            wrapped.onAdLoaded(ad);
            AdQualityEngineTest.await(() -> heard.contains(ad));
            assertTrue(((AdMobInterstitialAdapter2.InterstitialLoadListener) wrapped).outer.adController instanceof GamAdObjectHolder);
            // The page loads its creative's image, as the WebView tells the client that the blocker put on it.
            AdQualityEngineTest.await(() -> shadowOf(page).getWebViewClient() instanceof WebViewClientWrapper);
            shadowOf(page).getWebViewClient().onLoadResource(page, "https://" + creative + ".example/pixel.gif");
            AdQualityEngineTest.await(() -> posted.getOrDefault("/api/impression", "").contains(creative));
            AdStateResult verdict = creative.startsWith("clean") ? AdStateResult.UNKNOWN : AdStateResult.BLOCKED;
            AdQualityEngineTest.await(() -> AppHarbr.getInterstitialState(holder) == verdict);
        }
    }

    /**
     * Meta interstitials handed to AppHarbr: the engine's listener hears Meta's load and display and passes them on to
     * the publisher's; on load the ad gets its controller, which, once the ad shows in Meta's activity, hands the
     * activity's page to the blocker; the server flags the flagged one's impression, and it is blocked.
     */
    @Test
    public void metaInterstitialsShownInMetasActivityAreCheckedAndAFlaggedOneIsBlocked() throws Exception {
        server = HaegEngineJobsTest.startEngine("flagged-creative", posted);
        for (String creative : new String[]{"clean-creative", "flagged-creative"}) {
            List<String> heard = new CopyOnWriteArrayList<>();
            com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(RuntimeEnvironment.getApplication(), creative);
            InterstitialAdExtendedListener publisher = (InterstitialAdExtendedListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{InterstitialAdExtendedListener.class}, (proxy, method, args) -> {
                        heard.add(method.getName());
                        return null;
                    });
            InterstitialAdExtendedListener wrapped = AppHarbr.addInterstitial(AdSdk.FACEBOOK, ad, publisher, null);
            assertNotSame(publisher, wrapped);
            wrapped.onAdLoaded(ad);
            Field wrapper = wrapped.getClass().getDeclaredField("this$0");
            wrapper.setAccessible(true);
            assertTrue(((FacebookInterstitialAdapter) wrapper.get(wrapped)).adController instanceof FacebookInterstitialWrapper);
            // Meta's activity comes up over the app's screens with the ad's page, and Meta tells of the display.
            AdQualityEngineTest.coverScreens();
            HaegEngineJobsTest.Page page = new HaegEngineJobsTest.Page("");
            Robolectric.buildActivity(AudienceNetworkActivity.class).setup().get().setContentView(page);
            wrapped.onInterstitialDisplayed(ad);
            assertEquals(List.of("onAdLoaded", "onInterstitialDisplayed"), heard);
            page.loadImage();
            AdQualityEngineTest.await(() -> posted.getOrDefault("/api/impression", "").contains(creative));
            AdStateResult verdict = creative.startsWith("clean") ? AdStateResult.UNKNOWN : AdStateResult.BLOCKED;
            AdQualityEngineTest.await(() -> AppHarbr.getInterstitialState(ad) == verdict);
        }
    }
}
