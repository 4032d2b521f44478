/*
 * Waits for the consent info request to finish, then sets the ad manager's pendingCmpInit from
 * canRequestAds and registers the consent analytics listener.
 */
package app.di

import app.consent2.ConsentRequestCallback
import com.garlano.calculatorvault.MyApplication
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import privacy.hasConsent

suspend fun initConsent(application: MyApplication) {
    // Suspends until ConsentRequestCallback resumes the continuation; if the coroutine is
    // cancelled first, the lines below do not run.
    suspendCancellableCoroutine<Unit> { continuation ->
        application.consentInfo.requestInfoUpdate(ConsentRequestCallback(continuation))
    }

    with(application.adManager) {
        synchronized(this) {
            // Ads stay blocked while they cannot be requested; otherwise onCmpChanged2 runs at
            // once under the same lock.
            pendingCmpInit = !canRequestAds
            if (!pendingCmpInit) {
                onCmpChanged2()
            }
        }
    }

    val pendingFirstShow = AtomicBoolean(application.consentInfo.isPrivacyFormRequired)
    // A null consent result counts as no consent.
    val consentGiven = AtomicBoolean(hasConsent(application.consentInfo.context) ?: false)
    application.consentInfo.listeners.add(
        ConsentAnalyticsListener(
            application = application,
            consentGiven = consentGiven,
            pendingFirstShow = pendingFirstShow
        )
    )
}
