/*
 * Decides whether an interstitial may be shown now and returns the answer as a Boolean. It first
 * compares the consent session count with the remote interstitialsFirst level. It then reads the
 * last display time from the ad preferences and requires at least 120 seconds since then. It only
 * reads from the context dependencies and writes nothing; each branch logs at level 2 before it
 * returns.
 */
package app.ads2;

import app.ads.config.AdsConfigRepository;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import logging.LogFactory;
import logging.Logger2;

import kotlin.Unit;

public final class InterstitialCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final InterstitialDependencies context;
    /**
     * Arity 2 matches the (scope, continuation) pair that invoke receives; completion is the
     * continuation resumed when the body finishes.
     */
    public InterstitialCheckCoroutine(InterstitialDependencies context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the shared context is carried into the new instance.
        return new InterstitialCheckCoroutine(context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InterstitialCheckCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; the body never suspends, so it
        // returns its result directly.
        ResultKt.throwOnFailure(result);

        long sessionCount = context.consent.getSessionCount();
        int activationLevel = ((AdsConfigRepository) context.remoteConfig).getInterstitialsFirst();
        // Example: 2 sessions against a level of 3 returns false without reading the preferences.
        if (sessionCount < activationLevel) {
            Logger2.Companion.getClass();
            Logger2 logger = LogFactory.logger;
            if (logger.isLoggable(2)) {
                logger.log(2, "Interstitial", "Sessions (" + sessionCount + ") is below activation level (" + activationLevel + "), will not show interstitial");
            }

            return Boolean.FALSE;
        } else {
            long currentTime = System.currentTimeMillis();
            // -1 is the default and means no display time has been stored yet.
            long lastDisplayed = context.adPreferences.getPreferences().getLong("data.pref.ads.interstitial.last_displayed", -1L);
            long timeSinceLast = currentTime - lastDisplayed;
            boolean canShow;

            // 120000 ms is 120 s, so a gap of 90000 ms gives false. With lastDisplayed at -1 the
            // gap is the current time plus one millisecond, far above the limit, so the first
            // display passes.
            if (timeSinceLast >= 120000L) {
                canShow = true;
            } else {
                canShow = false;
            }

            if (lastDisplayed == -1L) {
                Logger2.Companion.getClass();
                Logger2 logger = LogFactory.logger;
                if (logger.isLoggable(2)) {
                    logger.log(2, "Interstitial", "This is the first interstitial, can show");
                }

            } else if (canShow) {
                Logger2.Companion.getClass();
                Logger2 logger = LogFactory.logger;
                if (logger.isLoggable(2)) {
                    logger.log(2, "Interstitial", "Last calculator interstitial was displayed " + (float) timeSinceLast / 1000 + " seconds ago, can show interstitial");
                }

            } else {
                Logger2.Companion.getClass();
                Logger2 logger = LogFactory.logger;
                if (logger.isLoggable(2)) {
                    logger.log(2, "Interstitial", "Last calculator interstitial was displayed " + (float) timeSinceLast / 1000 + " seconds ago, cannot show interstitial");
                }

            }

            return canShow;
        }
    }
}
