package app.consent2

import android.app.Activity
import kotlinx.coroutines.delay

internal class DelayedInitCoroutine(
    private val owner: ConsentManager,
    private val activity: Activity
) {
    suspend fun start() {
        // Wait five seconds before requesting the consent info update.
        delay(5000L)
        // If the coroutine is cancelled during the delay, this call never runs.
        owner.requestConsentUpdate(activity)
    }
}
