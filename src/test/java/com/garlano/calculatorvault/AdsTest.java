/*
 * Drives the app through Robolectric from its start to the calculator and into the vault, and
 * checks its ads: the consent answer and what it tells the ad networks and analytics,
 * interstitials under cooldown and session level, the banner and MREC containers, and app-open ads
 * on return. Each test resets remote config, the session count and the listeners, counts shows
 * through the ad manager's listeners, and sets consent and fill in default preferences before
 * starting the app.
 */
package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import calculator.vault.hide.app.lock.photos.free.R;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity;
import com.garlano.calculatorvault.screens.splash.SplashActivity;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import listeners.AppOpenListener;
import listeners.InterstitialListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * Ads from the app's start: consent, interstitials, banners and MREC, app-open ads, remote config.
 * The stand-ins answer as the default preferences say: "ump_stub_consent_answer", "ump_stub_consent_required",
 * "gma_stub_fill".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AdsTest.RecordingAnalytics.class)
public class AdsTest {
    /**
     * Each show that the ad manager reports adds one entry. JUnit builds a new test instance per
     * test, so both lists start empty.
     */
    private final List<String> interstitials = new ArrayList<>();
    private final List<String> appOpens = new ArrayList<>();

    /** Records the events that the app logs on firebase-analytics (whose back end does not run here). */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * The list is static and so outlives a test; thirdSession clears it. Copy-on-write lets
         * logging add entries while a test reads the list.
         */
        static final List<String> EVENTS = new CopyOnWriteArrayList<>();

        /**
         * Under this shadow, only the event name is kept; the params are dropped.
         */
        @Implementation
        protected void logEvent(String name, Bundle params) {
            EVENTS.add(name);
        }
    }

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** A user in their third session (the default level for full-screen ads), nothing published remotely. */
    @Before
    public void thirdSession() {
        // SERVER is static and holds whatever earlier tests published. Clearing it and fetching
        // again activates an empty config, so one test's remote values do not carry into the next.
        FirebaseRemoteConfig.SERVER.clear();
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Session 3 is the level at which full-screen ads may show by default.
        // aFetchedRemoteLevelHoldsBackTheInterstitial raises the required level above it.
        prefs().edit().putLong("app.usagecounter.sessions", 3).commit();
        // The listeners are set before any activity starts, so the unlock's interstitial and the
        // first app-open ad are counted.
        app().getAdManager().setInterstitialListener(new InterstitialListener() {
            @Override public void onInterstitialShown() { interstitials.add("shown"); }
        });
        app().getAdManager().setAppOpenListener(new AppOpenListener() {
            @Override public void onAppOpenShown() { appOpens.add("shown"); }
            @Override public void onAppOpenDismissed() {}
        });
        RecordingAnalytics.EVENTS.clear();
    }

    /** The app's start up to the calculator, left to settle (consent form, ads). */
    private static Activity calculator() throws Exception {
        // The PIN is written before the app starts, so the vault has one and the 2468= that unlock
        // types matches it.
        prefs().edit().putString("data.pref.vault.pin", "2468").commit();
        Activity calculator = AppStartTest.startApp(2);
        VaultNotesTest.settle();
        return calculator;
    }

    /** Enters the PIN on the calculator and opens the vault home it starts. */
    static Activity unlock(Activity calculator) throws Exception {
        // The trailing = submits the PIN. The calculator then starts the vault home, which
        // Robolectric only records, so the test builds that screen itself from the recorded
        // intent.
        CalculatorPinTest.type(calculator, "2468=");
        Intent home = shadowOf(calculator).getNextStartedActivity();
        // The class is taken from the recorded intent's component, so the test follows whatever
        // screen the calculator opens. If no screen was started, home is null and this throws.
        Activity vault = Robolectric.buildActivity(
                Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        VaultNotesTest.settle();
        return vault;
    }

    /** Opens the vault home's first folder and leaves it by its back button, a moment for an interstitial. */
    private static void leaveFirstFolder(Activity vault) throws Exception {
        // A shown interstitial is dismissed and loaded again meanwhile.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        VaultNotesTest.rows(vault);
        ((RecyclerView) VaultNotesTest.screen(vault).requireView().findViewById(R.id.items)).getChildAt(0).performClick();
        VaultNotesTest.settle();
        VaultNotesTest.click(vault, R.id.back);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        VaultNotesTest.settle();
    }

    @Test
    public void aRefusedConsentLimitsAdsTellsTheNetworksAndThenAdsStart() throws Exception {
        // The refusal is set before the app starts, and AppLovin's consent is first set to true.
        // The false read below therefore proves the app passed the refusal on; -1 as the cookie
        // default separates "never written" from a written 0.
        prefs().edit().putString("ump_stub_consent_answer", "refuse").commit();
        AppLovinPrivacySettings.setHasUserConsent(true, app());
        calculator();
        assertEquals(0, prefs().getInt("gad_has_consent_for_cookies", -1));
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app()));
        assertFalse(app().getAdManager().getPendingCmpInit());
        assertNotNull(app().getAdManager().getBannerAd());
    }

    @Test
    public void withoutGdprNoFormShowsAndAdsStartAtOnce() throws Exception {
        prefs().edit().putBoolean("ump_stub_consent_required", false).commit();
        calculator();
        assertFalse(prefs().contains("IABTCF_TCString"));
        assertFalse(app().getAdManager().getPendingCmpInit());
        assertNotNull(app().getAdManager().getBannerAd());
    }

    @Test
    public void unlockShowsTheInterstitialAndItsCooldownHoldsTheFolderOne() throws Exception {
        // The unlock shows one interstitial and stamps last_displayed; its default is -1, so a
        // value above 0 proves it was written. The folder visit right after falls within the
        // cooldown and adds no show.
        Activity vault = unlock(calculator());
        assertEquals(1, interstitials.size());
        assertTrue(prefs().getLong("data.pref.ads.interstitial.last_displayed", -1) > 0);
        leaveFirstFolder(vault);
        assertEquals(1, interstitials.size());
    }

    @Test
    public void aFetchedRemoteCooldownLetsTheFolderInterstitialsFollow() throws Exception {
        // Published before the app starts, so the fetch at start picks it up. A 0-second cooldown
        // lets every trigger in the sequence show.
        FirebaseRemoteConfig.SERVER.put("ads_interstitials_every_x_seconds", "0");
        leaveFirstFolder(unlock(calculator()));
        // the unlock, opening the folder and leaving it
        assertEquals(3, interstitials.size());
    }

    @Test
    public void anInterstitialThatFailsToLoadIsNotShown() throws Exception {
        // With fills failing, there is nothing loaded to show at unlock, so no show is counted.
        prefs().edit().putBoolean("gma_stub_fill", false).commit();
        unlock(calculator());
        assertTrue(interstitials.isEmpty());
    }

    @Test
    public void theCalculatorShowsABannerAndTheVaultHomeAnMrec() throws Exception {
        Activity calculator = calculator();
        ViewGroup banner = calculator.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        Activity vault = unlock(calculator);
        ViewGroup mrec = vault.findViewById(R.id.mrec_container);
        assertEquals(View.VISIBLE, mrec.getVisibility());
        assertTrue(mrec.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aBannerThatFailsToLoadLeavesItsContainerHidden() throws Exception {
        // With fills failing, the container stays GONE and gets no child, so no empty ad slot
        // takes up space.
        prefs().edit().putBoolean("gma_stub_fill", false).commit();
        Activity calculator = calculator();
        ViewGroup banner = calculator.findViewById(R.id.banner_container);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void anAppOpenAdShowsOnStartAndOnReturnOnlyAfterItsInterval() throws Exception {
        prefs().edit().putBoolean("ump_stub_consent_required", false).commit();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Splash and calculator are driven by hand in the system's order: the next screen is
        // created and started before the splash is torn down, and only then resumed.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = AppStartTest.awaitNextActivity(splash.get());
        ActivityController<PasswordCalculatorActivity> calculator =
                Robolectric.buildActivity(PasswordCalculatorActivity.class, next).create().start();
        splash.pause().stop().destroy();
        calculator.resume();
        VaultNotesTest.settle();
        assertEquals(1, appOpens.size());
        // Backgrounding and returning at once falls within the interval, so the count stays at 1.
        calculator.pause().stop();
        calculator.restart().resume();
        VaultNotesTest.settle();
        assertEquals(1, appOpens.size());
        long shownAt = prefs().getLong("data.pref.ads.appopen.last_displayed", 0);
        // Backdating the stored last display by 31 minutes (shown at t, stored as t minus
        // 1,860,000 ms) lets the next return pass the interval check, so a second ad shows.
        prefs().edit().putLong("data.pref.ads.appopen.last_displayed", shownAt - TimeUnit.MINUTES.toMillis(31)).commit();
        calculator.pause().stop();
        calculator.restart().resume();
        VaultNotesTest.settle();
        assertEquals(2, appOpens.size());
    }

    @Test
    public void aFetchedRemoteLevelHoldsBackTheInterstitial() throws Exception {
        // The first level of 5 exceeds the session count of 3 set in thirdSession, so the unlock
        // shows nothing. The getter check proves that the value was fetched, not just published.
        FirebaseRemoteConfig.SERVER.put("ads_interstitials_first", "5");
        unlock(calculator());
        assertEquals(5, app().getSettingsRemoteConfig().getInterstitialsFirst());
        assertTrue(interstitials.isEmpty());
    }

    @Test
    public void theConsentAnswerIsLoggedToAnalytics() throws Exception {
        // The consent preferences are left at their defaults, so the form shows and its answer
        // allows personalized ads. events.toString() puts the logged list into any failure
        // message.
        calculator();
        List<String> events = RecordingAnalytics.EVENTS;
        assertTrue(events.toString(), events.contains("CMP_CONSENT_SHOW_POPUP"));
        assertTrue(events.toString(), events.contains("CMP_ALLOW_PERSONALIZED_ADS"));
    }
}
