/*
 * Holds the vault home screen's dependencies and drives folder loading. loadItems shows the empty
 * state on Main, collects folders on the IO dispatcher, then passes them to updateFolderList back
 * on Main. onResume launches SecurityCheckFlow in the held scope. refreshFolders runs
 * SecurityRefreshTask inline as a suspend call.
 */
package app.hilt.fragment

import app.ads.config.AdsConfigRepository
import app.analytics.AnalyticsManager
import auth.UserAuthenticator
import app.scope.CoroutineScopeHolder
import app.vault.folders.DefaultFolderInitializer
import app.ads2.InterstitialController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.base.FragmentHolder
import app.rater2.AppRater
import schedulers.SchedulerProvider
import app.config.SettingsHolder
import app.vault.data.VaultDataQueries
import com.garlano.calculatorvault.domain.vault.VaultFolder
import kotlinx.coroutines.launch

class VaultHomeViewModel(
    val schedulerProvider: SchedulerProvider,
    val coroutineScopeHolder: CoroutineScopeHolder,
    val adsConfigRepository: AdsConfigRepository,
    val defaultFolderInitializer: DefaultFolderInitializer,
    val userAuthenticator: UserAuthenticator,
    val showAppRaterUseCase: AppRater,
    val analyticsManager: AnalyticsManager,
    val vaultDataQueries: VaultDataQueries,
    val settingsHolder: SettingsHolder,
    val showInterstitialUseCase: InterstitialController,
) : FragmentHolder(4) {
    /**
     * These getters expose the constructor dependencies under other names. Both dispatchers and
     * dispatcherProvider return the same schedulerProvider.
     */
    val scope get() = coroutineScopeHolder
    val dispatchers get() = schedulerProvider
    val dispatcherProvider get() = schedulerProvider
    val interstitialAd get() = showInterstitialUseCase
    val resumeHandler get() = this

    /** On each resume: offer the reset-PIN tutorial while no security question is set. */
    fun onResume() {
        scope.launch { SecurityCheckFlow(this@VaultHomeViewModel)() }
    }

    suspend fun loadFolders() = loadItems()

    suspend fun refreshFolders() = SecurityRefreshTask(this)()

    suspend fun loadItems() {
        withContext(Dispatchers.Main) {
            showEmptyState()
        }
        val data = withContext(Dispatchers.IO) {
            // The collected result is cast to List<VaultFolder>, which throws ClassCastException
            // if it is not a List. Element types are not checked by the cast.
            awaitThenCollect()
        } as List<VaultFolder>
        withContext(Dispatchers.Main) {
            updateFolderList(data)
        }
    }
}
