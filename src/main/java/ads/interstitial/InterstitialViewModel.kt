package ads.interstitial

import app.analytics.AnalyticsManager
import app.base.FragmentHolder
import app.scope.CoroutineScopeHolder
import app.vault.data.VaultDataQueries
import app.vault3.VaultNote
import app.ads2.InterstitialController
import app.status.ChatStatus
import ids.UuidGenerator
import schedulers.SchedulerProvider
import vault.data.ContentVault

/**
 * The note-detail presenter. Dependencies are public so the note jobs holding this instance as
 * owner, such as InterstitialLoadJob, can reach them.
 */
class InterstitialViewModel(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val dataSource: ContentVault,
    val vaultDataQueries: VaultDataQueries,
    val showInterstitialUseCase: InterstitialController,
    val analyticsManager: AnalyticsManager,
    val uuidGenerator: UuidGenerator,
) : FragmentHolder() {
    /**
     * The note being edited; null for a new note until it is saved.
     */
    var note: VaultNote? = null

    @JvmField
    val chatStatus = ChatStatus()
}
