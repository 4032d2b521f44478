package app.hilt.fragment

import app.ads.config.AdsConfigRepository
import app.analytics.AnalyticsManager
import auth.UserAuthenticator
import app.scope.CoroutineScopeHolder
import app.vault.folders.DefaultFolderInitializer
import app.ads2.InterstitialController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import presentation.FragmentHolder
import app.rater2.AppRater
import schedulers.SchedulerProvider
import app.config.SettingsHolder
import app.vault.data.VaultDataQueries

class VaultHomeViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val coroutineScopeHolder: CoroutineScopeHolder,
    private val adsConfigRepository: AdsConfigRepository,
    private val defaultFolderInitializer: DefaultFolderInitializer,
    private val userAuthenticator: UserAuthenticator,
    private val showAppRaterUseCase: AppRater,
    private val analyticsManager: AnalyticsManager,
    private val vaultDataQueries: VaultDataQueries,
    private val settingsHolder: SettingsHolder,
    private val showInterstitialUseCase: InterstitialController,
) : FragmentHolder(4) {

    /**
     * The order matters. The empty state is shown first, items are collected off the main thread,
     * and then the list is updated.
     */
    suspend fun loadItems() {
        // View updates must run on the main thread.
        withContext(Dispatchers.Main) {
            showEmptyState()
        }
        // Collection runs on the IO dispatcher so the main thread is not blocked while it waits.
        val data = withContext(Dispatchers.IO) {
            awaitThenCollect()
        }
        withContext(Dispatchers.Main) {
            updateFolderList(data)
        }
    }
}
