package app.ads2

import ads.AdManager
import app.ads.config.RemoteConfigSource
import app.settings4.PreferencesHolder
import scheduling.SchedulerProvider
import session.SessionTracker

/**
 * Carries the same fields as InterstitialController for the interstitial coroutines.
 */
class InterstitialDependencies(
    val adPreferences: PreferencesHolder,
    val schedulerProvider: SchedulerProvider,
    val adManager: AdManager,
    val consent: SessionTracker,
    val remoteConfig: RemoteConfigSource
)
