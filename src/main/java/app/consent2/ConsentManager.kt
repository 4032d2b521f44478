/*
 * Wraps the User Messaging Platform consent information for the application, creating the
 * ConsentInformation on first use and reusing it. Its status is mapped to the needsConsent and
 * isNotRequired answers. requestConsentUpdate starts the consent info update, hands success to a
 * MultiTaskRunner and failure to onInitFinished, then sets the state to PRELOADING under the lock
 * and notifies the waiting callbacks. showConsentForm loads the form through ConsentFormLoader,
 * giving it the forceShow flag and a started trace. Two logDebug helpers build messages only when
 * the logger accepts priority 2.
 */
package app.consent2

import android.app.Activity
import android.app.Application
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.metrics.Trace
import logging.ErrorFormatter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.LogFactory

internal class ConsentManager(application: Application) : ConsentInfo(application) {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still obtain one
     * instance.
     */
    val consentInformationLazy: Lazy<ConsentInformation> = lazy {
        UserMessagingPlatform.getConsentInformation(application)
    }

    /**
     * Unrecognized status values fall to else and count as not needing consent.
     */
    override fun needsConsent(): Boolean {
        return when (getConsentInformation().consentStatus) {
            ConsentInformation.ConsentStatus.OBTAINED -> false // Consent obtained from previous session or update.
            ConsentInformation.ConsentStatus.REQUIRED -> true // Consent required but not obtained.
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> false // Consent not required for current user.
            ConsentInformation.ConsentStatus.UNKNOWN -> true // Before we initialize otherwise.
            else -> false
        }
    }

    /**
     * Every status except NOT_REQUIRED gives true, including unrecognized ones;
     * ConsentDismissListener combines this with its status 3 check.
     */
    override fun isNotRequired(): Boolean {
        return when (getConsentInformation().consentStatus) {
            ConsentInformation.ConsentStatus.OBTAINED -> true // Consent obtained from previous session or update.
            ConsentInformation.ConsentStatus.REQUIRED -> true // Consent required but not obtained.
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> false // Consent not required for current user.
            ConsentInformation.ConsentStatus.UNKNOWN -> true // Before we initialize otherwise.
            else -> true
        }
    }

    override fun showConsentForm(activity: Activity, forceShow: Boolean) {
        // Returns early only when the form is unavailable and the status is NOT_REQUIRED at the
        // same time; an available form, or any other status, goes on to load.
        if (!getConsentInformation().isConsentFormAvailable && (getConsentInformation().consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)) {
            logDebug { "Can't show consent form (either not available, or NOT_REQUIRED)" }
            return
        }

        // The trace is started before loading and handed to ConsentFormLoader, while the
        // load-failure listener only logs the message.
        val timeToLoad: Trace = Trace.create("CONSENT_SHOW_FORM_GOOGLE")
        timeToLoad.start()

        logDebug { "Loading consent form..." }
        UserMessagingPlatform.loadConsentForm(
            activity,
            ConsentFormLoader(forceShow, this, activity, timeToLoad),
            UserMessagingPlatform.OnConsentFormLoadFailureListener { logDebug { "Consent form load failed: ${it.message}" } }
        )
    }

    override fun requestConsentUpdate(activity: Activity) {
        // A call made while PRELOADING or after FINISHED returns here, so no further update
        // request or trace start is made in those states.
        val currentState = state
        if (currentState == LoadState.PRELOADING || currentState == LoadState.FINISHED) {
            logDebug { "Preload consent was already called before" }
            return
        }
        val timeToLoad: Trace = Trace.create("CONSENT_INIT_FORM_GOOGLE_GDPR")
        val timeToLoadNonGDPR: Trace = Trace.create("CONSENT_INIT_FORM_GOOGLE_NOT_GDPR")
        // The request marks the user as not under the age of consent and carries no debug
        // settings.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(null)
            .build()
        val successListener = MultiTaskRunner(0, this, timeToLoad, timeToLoadNonGDPR)
        val failureListener = ConsentInformation.OnConsentInfoUpdateFailureListener { onInitFinished(false, false) }

        // Execute the consent update.
        logDebug { "Calling consent info update..." }
        // Both traces are started before the request and passed, together with 0, to
        // MultiTaskRunner.
        timeToLoad.start()
        timeToLoadNonGDPR.start()
        getConsentInformation()
            .requestConsentInfoUpdate(activity, params, successListener, failureListener)

        // The state change and callback notifications happen after the update request is issued
        // and inside the lock, so each callback runs with the state already set to PRELOADING.
        synchronized(lock) {
            // Move to the PRELOADING state.
            if (state != LoadState.PRELOADING) {
                state = LoadState.PRELOADING
                for (cb in callbacks) {
                    // Each callback is guarded separately, so a throwing callback is recorded to
                    // Crashlytics and the remaining callbacks are still notified.
                    try {
                        cb.onReady()
                    } catch (e: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    fun getConsentInformation(): ConsentInformation = consentInformationLazy.value

    companion object {
        /**
         * Unrecognized values are labelled with their number; for example, status 7 gives
         * "UKNOWN_7".
         */
        fun describeConsentStatus(ci: ConsentInformation): String {
            @ConsentInformation.ConsentStatus val ts = ci.consentStatus
            return when (ts) {
                ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
                ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
                ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
                else -> "UKNOWN_${ci.consentStatus}"
            }
        }
    }
}

// Logs the message with a tag derived from the receiver, if the logger accepts the priority.
internal inline fun Any.logDebug(message: () -> String) {
    val logger = LogFactory.logger
    // Because the function is inline and the message is a lambda, the string is built only when
    // isLoggable(2) is true, so disabled logging skips the concatenation.
    if (logger.isLoggable(2)) {
        logger.log(2, ErrorFormatter.tagOf(this), message())
    }
}

// Logs the message with the given tag, if the logger accepts the priority.
internal inline fun logDebug(tag: String, message: () -> String) {
    val logger = LogFactory.logger
    // Uses the same priority gate as the receiver form, but with an explicit tag instead of one
    // derived from the caller.
    if (logger.isLoggable(2)) {
        logger.log(2, tag, message())
    }
}
