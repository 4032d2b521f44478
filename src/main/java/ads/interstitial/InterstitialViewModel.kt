package ads.interstitial

import androidx.lifecycle.ViewModel
import app.ads.AdMobInterstitialAd
import app.analytics.AnalyticsManager
import app.config.SchedulerProvider
import app.datasource.AdsRemoteDataSource
import app.remoteconfig.RemoteAdsConfig
import app.repository.AdsRepository
import app.status.ChatStatus
import app.usecase.ShowInterstitialUseCase

/**
 * Dependencies are public so jobs holding this instance as owner, such as InterstitialLoadJob, can
 * reach them.
 */
class InterstitialViewModel(
    val schedulerProvider: SchedulerProvider,
    val adsConfig: RemoteAdsConfig,
    val dataSource: AdsRemoteDataSource,
    val adsRepository: AdsRepository,
    val showInterstitialUseCase: ShowInterstitialUseCase,
    val analyticsManager: AnalyticsManager,
    val chatStatus: ChatStatus,
) : ViewModel() {
    /**
     * Starts null; nothing in this class assigns it.
     */
    var interstitialAd: AdMobInterstitialAd? = null
}
