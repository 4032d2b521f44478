/*
 * Bundles the preferences, scheduler, ad manager, session tracker and remote config that the
 * interstitial check and save steps receive as one argument.
 */
package app.ads2

import ads.AdManager
import app.ads.config.RemoteConfigSource
import app.settings4.PreferencesHolder
import schedulers.SchedulerProvider
import app.session.SessionTracker

class InterstitialDependencies(
    @JvmField val adPreferences: PreferencesHolder,
    @JvmField val schedulerProvider: SchedulerProvider,
    @JvmField val adManager: AdManager,
    @JvmField val consent: SessionTracker,
    @JvmField val remoteConfig: RemoteConfigSource
)
