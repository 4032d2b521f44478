package app.ads2;

import app.ads.config.AdsConfigRepository;
import app.di.executors.ChatMediaUtils;

import kotlin.coroutines.context.Continuation2;

import coroutineimpl.CoroutineImpl;

import coroutines.CoroutineScope;
import coroutines.DispatcherProvider;

import coroutinescheduler.DispatcherHolder;

import dispatchers.AppDispatchers;

import dispatching.DispatcherIO;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import logging.LogFactory;
import logging.Logger2;

import remoteconfig.RemoteConfigValue;

import runtime.CoroutineLauncher;
import runtime.Unit;

import java.util.concurrent.TimeUnit;

/**
 * Shows an interstitial only after it passes the session threshold and then a remote-configured
 * cooldown, and then launches the loader.
 */
public final class InterstitialCoroutine  extends CoroutineImpl implements Function2 {

    public Object scope;

    public final InterstitialController owner;

    public InterstitialCoroutine( InterstitialController owner, Continuation2 completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation2 create(Object scope, Continuation2 completion) {
        InterstitialCoroutine coroutine = new InterstitialCoroutine(owner, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InterstitialCoroutine) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ChatMediaUtils.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        long sessionCount = owner.consent.getSessionCount();
        int activationLevel = ((AdsConfigRepository) owner.remoteConfig).getInterstitialsFirst();

        // Below the threshold nothing is launched, and the coroutine finishes with Unit.
        if (sessionCount < activationLevel) {
            Logger2.Companion.getClass();
            Logger2 logger = LogFactory.logger;
            if (logger.isLoggable(2)) {
                logger.log(2, "Interstitial", "Sessions (" + sessionCount + ") is below activation level (" + activationLevel + "), will not show interstitial");
            }

        } else {
            InterstitialPreferences interstitialPreferences = owner.adPreferences;
            long lastDisplayed = interstitialPreferences.preferences.getLong("data.pref.ads.interstitial.last_displayed", -1L);
            // This cooldown comes from remote config, while InterstitialCheckCoroutine uses a
            // fixed two minutes, so the two checks can disagree.
            RemoteConfigValue secondsRemoteConfigValue = ((AdsConfigRepository) owner.remoteConfig).getRemoteConfig().parameters.getValue("ads_interstitials_every_x_seconds");
            int seconds;

            // Types 0 and 1, and any unknown type, fall back to 60 seconds. Only type 2 reads the
            // configured number, truncated to int.
            switch (secondsRemoteConfigValue.type) {
                case 0:
                case 1:
                    seconds = 60;
                    break;
                case 2:
                    seconds = (int) secondsRemoteConfigValue.asNumber();
                    break;
                default:
                    seconds = 60;
                    break;
            }

            // toSeconds truncates: 59999 ms gives 59, which is still inside the 60-second default.
            // With lastDisplayed at -1 the difference is about the current epoch time, so the
            // first display passes.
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
                DispatcherHolder dispatcher = DispatcherProvider.defaultDispatcher;
                // The loader runs as a child of this scope on the IO dispatcher and is not
                // awaited. This coroutine returns right after.
                CoroutineLauncher.launch(scope, DispatcherIO.dispatcher, new InterstitialLoadCoroutine(owner, null), 2);
            }
        }

        return Unit.INSTANCE;
    }
}
