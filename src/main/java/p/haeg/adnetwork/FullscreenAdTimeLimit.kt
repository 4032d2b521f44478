package p.haeg.adnetwork

import android.app.Activity
import android.app.Dialog
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Force-closes a fullscreen ad's dialog or activity once it has been displayed
 * for longer than the time limit.
 */
abstract class FullscreenAdTimeLimit(
    val eventBus: EventBus,
    val coroutineScope: CoroutineScope,
    private val mediation: AdSdk,
    val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>
) : BaseEventsWrapper(),
    EventsDataProvider {

    // Time limit in seconds
    @Volatile
    var durationSeconds: Long = 0L

    val settings = AHConfig.blockAdConfig

    private val eventsData = mutableListOf<AdBlockCallback<*>>()

    override fun getEventsData(): List<AdBlockCallback<*>> = eventsData

    // The displayed ad's activity and dialog
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Weak references, so this feature does not keep the ad's dialog or activity alive.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    // Time-limit timer, started on display and canceled on closing.
    private var timeLimitJob: Job? = null

    // Function to add callback events
    override fun fillEventsData() {
        // Display events start the timer; closed and blocked events cancel it.
        eventsData.add(AdBlockCallback(AdEvent.ON_AD_ACTIVITY_DISPLAYED, ::onAdDisplayActivity))
        eventsData.add(AdBlockCallback(AdEvent.ON_AD_DIALOG_DISPLAYED, ::onAdDisplayDialog))
        eventsData.add(AdBlockCallback(AdEvent.ON_AD_CLOSED, ::onAdClosed))
        eventsData.add(AdBlockCallback(AdEvent.ON_AD_BLOCKED, ::onAdBlocked))
    }

    // Function to handle max display activities on display
    open fun onAdDisplayActivity(activity: Activity?) {

        activityRef = if (activity != null) {
            WeakReference(activity)
        } else {
            // Falls back to the current activity, which may itself be null and leave an empty
            // reference.
            WeakReference<Activity>(ReflectionUtils.getCurrentActivity())
        }

        startTimeLimit()

    }

    // Function to handle max display dialogs on display
    open fun onAdDisplayDialog(dialog: Dialog?) {

        // A null dialog keeps the earlier reference, but the timer still restarts.
        dialog?.let { dialogRef = WeakReference(it) }

        startTimeLimit()

    }

    // Function to force close ad on max duration exceeded
    open fun forceCloseAd() {

        // A known dialog takes precedence: if it is no longer showing, the activity is not checked
        // at all.
        dialogRef?.get()?.let { dialog ->
            if (!dialog.isShowing) return

            // The dialog is hidden only from the callback, after BEFORE_AD_FORCE_CLOSED is
            // delivered.
            eventBus.postWithCallback(AdEvent.BEFORE_AD_FORCE_CLOSED, dialog) {
                performDialogForceClose()
            }
            return
        }

        if (classNameList.isEmpty()) return

        // A cleared or missing reference is replaced by the current activity and stored.
        val activity = activityRef?.get()
            ?: WeakReference<Activity>(ReflectionUtils.getCurrentActivity()).also { activityRef = it }.get()

        activity?.let {
            // Only activities whose class name is listed are handled here.
            if (!classNameList.contains(it.javaClass.name)) {
                handleClassName(it.javaClass.name)
                return
            }

            eventBus.postWithCallback(AdEvent.BEFORE_AD_FORCE_CLOSED, activity) {
                // This path posts only the exceeded-limit event, and only when
                // ClassAvailability.isAvailable holds.
                checkExceededLimit(WeakReference(activity))
            }
        }

    }

    private fun checkExceededLimit(activity: WeakReference<Activity?>?) {
        if (ClassAvailability.isAvailable(activity)) {
            eventBus.post(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, durationSeconds)
        }
    }

    fun handleClassName(className: String) {


    }

    // Creates the feature only when the SDK configuration covers this ad format
    override fun create(onDoneCallback: () -> Unit): BaseEventsWrapper? {

        // Returns null unless a configuration exists, the SDK is enabled and adFormat is among the
        // limited formats.
        if (isFullscreenAllowed()) {
            return null
        }

        super.create(onDoneCallback)
        return this
    }

    fun isAdNetworkIn(adNetworks: List<AdSdk?>?) = adNetworks?.contains(adNetwork) ?: false

    // True when there is no SDK configuration, the SDK is disabled or the
    // configuration doesn't list this ad format
    fun isFullscreenAllowed(): Boolean {

        val isAllowed = when {
            SdkController.getConfiguration() == null || SdkController.isSdkDisabled() -> true
            ClassAvailability.containsFormat(SdkController.getConfiguration()?.getLimitedAdFormats(), adFormat) -> false
            else -> true
        }

        return isAllowed
    }

    private fun performDialogForceClose() {
        // Dialog calls must run on the main thread.
        coroutineScope.launch(Dispatchers.Main) {
            dialogRef?.get()?.let { dialog ->
                dialog.hide()
                eventBus.post(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, durationSeconds)
                eventBus.post(AdEvent.AFTER_AD_FORCE_CLOSED, dialog)
            }
        }
    }

    // Restarts the duration timer; it runs until the ad is closed or blocked or
    // the resources are released, and finishes this feature on completion.
    private fun startTimeLimit() {
        // A zero or negative duration starts no timer and leaves any running one in place.
        durationSeconds.takeIf { it > 0L }?.let { seconds ->
            cancelTimeLimit()

            timeLimitJob = coroutineScope.launch {
                // For example, 30 seconds gives a 30000 ms delay.
                val durationMillis = TimeUnit.SECONDS.toMillis(durationSeconds)

                delay(durationMillis)

                // Skipped if the job was canceled as delay resumed.
                if (isActive) forceCloseAd()
            }.apply {
                // Runs on every completion, cancellation included, so restarting, closing or
                // blocking also calls finish().
                invokeOnCompletion { finish() }
            }

        }
    }

    private fun cancelTimeLimit() {
        timeLimitJob?.cancel()
        timeLimitJob = null
    }

    open fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        cancelTimeLimit()
    }

    open fun onAdClosed(ad: Any?) {
        cancelTimeLimit()
    }

    override fun releaseResources() {
        cancelTimeLimit()
        // Reset to 0 so a later display starts no timer.
        durationSeconds = 0L
        eventsData.clear()
        activityRef?.clear()
        dialogRef?.clear()
        timeLimitJob?.cancel()
        timeLimitJob = null


    }

}
