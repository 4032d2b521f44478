package com.garlano.calculatorvault

import android.app.Activity
import androidx.work.Configuration
import app.ads.config.AdsConfigRepository
import app.analytics.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.consent2.ConsentInfo
import app.di.AdActivityCallbacks
import app.di.AppActivityCallbacks
import app.di.AppOpenLifecycleCallbacks
import app.di.CalculatorVaultApplicationBase
import app.di.initConsent
import app.di.startupFlags
import app.settings.AppPreferences
import app.util2.TypedHolder
import app.vault.thumbnail.VideoFrameRequestHandler
import auth.UserAuthenticator
import ads.AdManager
import com.garlano.calculatorvault.screens.main.listphotos.capture.CapturePhotoActivity
import com.garlano.calculatorvault.screens.main.listvideos.capture.CaptureVideoActivity
import com.garlano.calculatorvault.screens.splash.SplashActivity
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import l1.MappedWorkerFactory

/** The application: its fields come from the DI component; it starts the lifecycle hooks, consent and first-launch flags. */
class MyApplication : CalculatorVaultApplicationBase(), Configuration.Provider {
    lateinit var settingsRemoteConfig: AdsConfigRepository
    lateinit var analyticsManager: AnalyticsManager
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var consentInfo: ConsentInfo
    lateinit var adManager: AdManager
    lateinit var userAuthenticator: UserAuthenticator
    lateinit var appUsageTracker: TypedHolder
    lateinit var workerFactory: MappedWorkerFactory
    lateinit var settingsStore: AppPreferences
    lateinit var backgroundDispatcher: CoroutineDispatcher

    val firebaseHub: AnalyticsTracker get() = analyticsTracker
    val shouldShowAppOpenAdUseCase: TypedHolder get() = appUsageTracker
    val sharedDataStoreDataSource: AppPreferences get() = settingsStore
    val adsComponent: AdManager get() = adManager

    private val appScope = MainScope()

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        instance = this
        // FirebaseInitProvider does this first on a device; a host that starts no content providers needs it here
        FirebaseApp.initializeApp(this)
        super.onCreate()
        // Thumbnails: files, MediaStore uris and the vault's video: uris (first frame). Picasso keeps one
        // instance per process, so an application created again in the same process keeps the first.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(this).addRequestHandler(VideoFrameRequestHandler()).build()) }
        registerActivityLifecycleCallbacks(AppActivityCallbacks(0))
        registerActivityLifecycleCallbacks(AppActivityCallbacks(1))
        registerActivityLifecycleCallbacks(AdActivityCallbacks(this, 0))
        registerActivityLifecycleCallbacks(AdActivityCallbacks(this, 1))
        // The splash shows the first app-open ad itself, so none is pending at start.
        val pendingShow = AtomicBoolean(false)
        registerActivityLifecycleCallbacks(AppOpenLifecycleCallbacks(AtomicInteger(), pendingShow, this, 0))
        registerActivityLifecycleCallbacks(
            AppOpenLifecycleCallbacks(Ref.ObjectRef<WeakReference<Activity?>>(), pendingShow, this, 1)
        )
        appScope.launch { initConsent(this@MyApplication) }
        appScope.launch { startupFlags(this@MyApplication) }
    }

    companion object {
        lateinit var instance: MyApplication

        /** Shows a pending app-open ad on [activity] once it may be shown there. */
        @JvmStatic
        fun onActivityReady(app: MyApplication, activity: Activity, pendingShow: AtomicBoolean) {
            val adManager = app.adManager
            if (pendingShow.get() && !shouldSkipAppOpen(activity) && !adManager.isAppOpenShowing &&
                !adManager.pendingCmpInit && adManager.isAppOpenReady &&
                app.shouldShowAppOpenAdUseCase.shouldShowAppOpen(false)
            ) {
                pendingShow.set(false)
                adManager.showAppOpen(activity, false)
            }
        }

        /** The splash shows its own app-open ad; the capture screens return from the camera. */
        @JvmStatic
        fun shouldSkipAppOpen(activity: Activity): Boolean =
            activity is SplashActivity || activity is CapturePhotoActivity || activity is CaptureVideoActivity
    }
}
