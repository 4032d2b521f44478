/*
 * Reacts to consent results by logging analytics events and, once after the first form submission,
 * telling the ad manager that consent changed. pendingFirstShow starts as whether the privacy form
 * is required, and the first onConsentChanged call consumes it. Later calls that are not
 * dismissals update consentGiven. onConsentPopupShown reads consentGiven to decide whether a show
 * counts as a repeat popup.
 */
package app.di

import cmp.ConsentListener
import com.garlano.calculatorvault.MyApplication
import personalization.PersonalizationLevel
import services.AppServices
import java.util.concurrent.atomic.AtomicBoolean

class ConsentAnalyticsListener(
    val application: MyApplication,
    val consentGiven: AtomicBoolean,
    val pendingFirstShow: AtomicBoolean
) : ConsentListener {

    override fun onConsentChanged(dismissed: Boolean, services: AppServices) {
        // Only the first change after registration counts as the submission; every later call
        // reads false here.
        val fromSubmission = pendingFirstShow.getAndSet(false)
        if (fromSubmission) {
            application.adManager.onCmpChanged2()
        }

        // One event is logged for every change, including the submission and dismissals.
        when (services.personalizationLevel) {
            PersonalizationLevel.Personalized ->
                application.firebaseHub.firebase.logEvent("CMP_ALLOW_PERSONALIZED_ADS", null)
            PersonalizationLevel.NonPersonalized ->
                application.firebaseHub.firebase.logEvent("CMP_ALLOW_NON_PERSONALIZED_ADS", null)
            PersonalizationLevel.Limited ->
                application.firebaseHub.firebase.logEvent("CMP_LIMITED_ADS", null)
            PersonalizationLevel.Unknown ->
                application.firebaseHub.firebase.logEvent("CMP_UNKNOWN", null)
        }

        // Only later changes that were not dismissed update consentGiven; for example Limited sets
        // it to false and logs the rejected event.
        if (!fromSubmission && !dismissed) {
            val newStatus = when (services.personalizationLevel) {
                PersonalizationLevel.Personalized -> true
                PersonalizationLevel.NonPersonalized,
                PersonalizationLevel.Limited,
                PersonalizationLevel.Unknown -> false
            }
            consentGiven.set(newStatus)
            if (newStatus) {
                application.firebaseHub.firebase.logEvent("CMP_CONSENT_ACCEPTED_REPOPUP", null)
            } else {
                application.firebaseHub.firebase.logEvent("CMP_CONSENT_REJECTED_REPOPUP", null)
            }
        }
    }

    override fun onConsentPopupHidden(isRepeat: Boolean) = Unit

    override fun onConsentPopupShown(isRepeat: Boolean) {
        application.firebaseHub.firebase.logEvent("CMP_CONSENT_SHOW_POPUP", null)

        // The repeat-popup event is logged only when the privacy form is not required.
        val appIsUnderGdpr = application.consentInfo.isPrivacyFormRequired
        if (!appIsUnderGdpr) {
            // It counts as a repeat popup only if consent is not currently recorded and the
            // caller's isRepeat is false.
            val wouldRequestPopupIfNotGdpr = !consentGiven.get()
            if (!isRepeat && wouldRequestPopupIfNotGdpr) {
                application.firebaseHub.firebase.logEvent("CMP_CONSENT_SHOW_REPOPUP", null)
            }
        }
    }
}
