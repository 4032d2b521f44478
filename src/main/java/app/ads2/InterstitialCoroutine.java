/*
 * Runs the gate that starts an interstitial. The session count must reach the remote
 * interstitialsFirst level, and the cooldown since the last stored display must have passed. When
 * both hold, it launches InterstitialLoadCoroutine on the IO dispatcher in the scope it was
 * invoked with. The cooldown length comes from the remote config key
 * ads_interstitials_every_x_seconds. The owner controller supplies consent, remote config,
 * preferences and the scheduler provider. When a gate fails, the body only logs and returns Unit.
 */
package app.ads2;

import app.ads.config.AdsConfigRepository;
import app.settings4.PreferencesHolder;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

import schedulers.AppDispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import logging.LogFactory;
import logging.Logger2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

public final class InterstitialCoroutine  extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create to the CoroutineScope the body runs in; invokeSuspend launches the load
     * coroutine as a child of this scope.
     */
    public Object scope;

    public final InterstitialController owner;

    public InterstitialCoroutine( InterstitialController owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        InterstitialCoroutine coroutine = new InterstitialCoroutine(owner, completion);
        // Each invocation gets a new instance, so the stored scope is never shared between runs.
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InterstitialCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        long sessionCount = owner.consent.getSessionCount();
        int activationLevel = ((AdsConfigRepository) owner.remoteConfig).getInterstitialsFirst();

        if (sessionCount < activationLevel) {
            Logger2.Companion.getClass();
            Logger2 logger = LogFactory.logger;
            if (logger.isLoggable(2)) {
                logger.log(2, "Interstitial", "Sessions (" + sessionCount + ") is below activation level (" + activationLevel + "), will not show interstitial");
            }

        } else {
            PreferencesHolder interstitialPreferences = owner.adPreferences;
            long lastDisplayed = interstitialPreferences.getPreferences().getLong("data.pref.ads.interstitial.last_displayed", -1L);
            FirebaseRemoteConfigValue secondsRemoteConfigValue = ((AdsConfigRepository) owner.remoteConfig).getRemoteConfig().getValue("ads_interstitials_every_x_seconds");
            int seconds;

            // Firebase value sources 0 (static) and 1 (in-app default) both fall back to 60
            // seconds; only 2, a value fetched from the server, is used, truncated to int.
            switch (secondsRemoteConfigValue.getSource()) {
                case 0:
                case 1:
                    seconds = 60;
                    break;
                case 2:
                    seconds = (int) secondsRemoteConfigValue.asLong();
                    break;
                default:
                    seconds = 60;
                    break;
            }

            // Example: a last display 90,000 ms ago gives 90 s, which passes a 60 s threshold. A
            // stored -1 makes the difference about the whole current epoch time, so a never-shown
            // interstitial passes the default threshold.
            long timePassed = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastDisplayed);
            if (timePassed < seconds) {
                Logger2.Companion.getClass();
                Logger2 logger = LogFactory.logger;
                if (logger.isLoggable(2)) {
                    logger.log(2, "Interstitial", "Interstitial cooldown active, will not show interstitial (timePassed=" + timePassed + " secs, showThreshold=" + seconds + " secs)");
                }

            } else {
                AppDispatchers appDispatchers = (AppDispatchers) owner.schedulerProvider;
                appDispatchers.getClass();
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // launch returns at once; the load runs on the IO dispatcher as a child of scope,
                // so cancelling that scope also cancels it.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new InterstitialLoadCoroutine(owner, null));
            }
        }

        return Unit.INSTANCE;
    }
}
