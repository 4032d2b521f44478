package app.consent2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import app.settings2.PrivacyOptionsListener
import cmp.ConsentListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference
import services.AppServices
import java.util.concurrent.CopyOnWriteArrayList
import uh.FirebaseHub

/**
 * The consent state of the app (base of ConsentManager): the info update, who waits for it, the
 * form, and the listeners told of the user's answer.
 */
abstract class ConsentInfo(val application: Application) {
    fun interface UpdateCallback {
        fun onReady()
    }

    val context: Context get() = application
    var state = LoadState.IDLE
    val lock = Any()
    val callbacks = mutableListOf<UpdateCallback>()
    private val pendingUpdates = mutableListOf<UpdateCallback>()
    val consentListeners = CopyOnWriteArrayList<ConsentListener>()
    val listeners get() = consentListeners
    var isPrivacyFormRequired = false
    private var formActivity: WeakReference<Activity>? = null

    abstract fun needsConsent(): Boolean
    abstract fun isNotRequired(): Boolean
    abstract fun showConsentForm(activity: Activity, forceShow: Boolean)
    abstract fun requestConsentUpdate(activity: Activity)

    /** Runs the callback once the consent info update has finished (at once if it has). */
    fun requestInfoUpdate(callback: UpdateCallback) {
        synchronized(lock) {
            if (state != LoadState.FINISHED) {
                pendingUpdates.add(callback)
                return
            }
        }
        callback.onReady()
    }

    /** Starts the info update from the first activity, then shows the form there if it is required. */
    fun showPrivacyForm(activity: Activity) {
        formActivity = WeakReference(activity)
        requestConsentUpdate(activity)
    }

    fun onInitFinished(success: Boolean, formRequired: Boolean) {
        val waiting: List<UpdateCallback>
        synchronized(lock) {
            isPrivacyFormRequired = formRequired
            state = LoadState.FINISHED
            waiting = pendingUpdates.toList()
            pendingUpdates.clear()
        }
        waiting.forEach { it.onReady() }
        val activity = formActivity?.get()
        formActivity = null
        if (success && formRequired && activity != null && !activity.isFinishing) {
            showConsentForm(activity, false)
        }
    }

    /** Null when no TCF answer is stored; else whether ads must be non-personalized. */
    fun consentData(): Boolean? =
        if (PreferenceManager.getDefaultSharedPreferences(context).contains("IABTCF_TCString")) !hasPersonalInfoConsent() else null

    /** The form's stored answer, or null while the user has given none. */
    fun answeredConsent(): AppServices? =
        if (UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.OBTAINED)
            ConsentDismissListener(this as ConsentManager, false).consentData() else null

    fun hasPersonalInfoConsent(): Boolean = FirebaseHub.hasPersonalizedAdsConsent(context)

    fun isPrivacyOptionsRequired(): Boolean =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    fun showPrivacyOptionsForm(listener: PrivacyOptionsListener) =
        UserMessagingPlatform.showPrivacyOptionsForm(listener.fragment.requireActivity(), listener)
}
