/*
 * Flow collector that turns each Preferences snapshot into one setting and emits it to upstream.
 * Kind 0 selects the first launch time, and any other kind selects the first-launch flag.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefFlowMapper(
    private val upstream: FlowCollector<Any?>,
    private val repository: AppPreferences,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // A missing entry falls back to a default: an empty Preferences emits 0L with kind 0
            // and true with kind 1.
            0 -> upstream.emit((value as Preferences)[repository.firstLaunchTimeKey] ?: 0L)
            else -> upstream.emit((value as Preferences)[repository.isFirstLaunchKey] ?: true)
        }
    }
}
