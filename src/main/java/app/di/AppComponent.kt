package app.di

import app.ads.config.AdsConfigRepository
import app.ads.touch.ChatRoomCompanion
import app.application.ApplicationProvider
import app.checks.NullChecks
import app.config.SettingsHolder
import app.context.ContextHolder
import app.dialogs.DialogLifecycleCallback
import app.hooks.ActivityHook
import app.inject.LazyProvider
import app.inject.ProviderWrapper
import app.provider.ProviderSource
import app.registry.AppRegistry
import app.scope.ScopeProvider
import app.services.AppServices
import app.services.ModuleHost
import app.session.SessionTracker
import app.storagehost.StorageModuleHost
import app.usage.AppUsageCounter
import app.viewhooks.ViewHook
import com.criteo.publisher.advancednative.h_2
import dagger.hilt.android.internal.managers.d_2
import dagger.hilt.android.internal.managers.i_2

/**
 * Properties initialise top to bottom and pass `this` while later properties are still unset. No
 * provider may be get() during construction, because ProviderFactory.get reads properties that may
 * not exist yet.
 */
class AppComponent constructor(
    val appModule: AppRegistry,
    val billingModule: ModuleHost,
    val crashModule: ChatRoomCompanion,
    val contextHolder: ContextHolder,
    val adsModule: ModuleHost,
    val networkModule: AppRegistry,
    val sessionModule: ChatRoomCompanion,
    val dispatcherModule: ModuleHost,
    val fileModule: ChatRoomCompanion,
    val deviceModule: AppRegistry,
    val messagingModule: AppRegistry,
    val storageModule: StorageModuleHost
) : GeneratedComponent, ActivityHook, ViewHook, d_2, i_2, DialogLifecycleCallback {

    val self: AppComponent = this

    /**
     * The provider ids are not in declaration order, for example 1 before 0. Each id must match
     * the case that ProviderFactory.get builds.
     */
    val crashReporterProvider: ProviderSource = h_2.g(this, 1)

    val remoteConfigProvider: ProviderSource = h_2.g(this, 0)

    val dataSourceProvider: ProviderSource = h_2.g(this, 3)

    val appUsageCounterProvider: ProviderSource = h_2.g(this, 4)

    val analyticsManagerProvider: ProviderSource = h_2.g(this, 2)

    val adsConsentProvider: ProviderSource = h_2.g(this, 5)

    val appStorePropertiesProvider: ProviderSource = h_2.g(this, 7)

    val adsManagerProvider: ProviderSource = h_2.g(this, 6)

    val userAuthenticatorProvider: ProviderSource = h_2.g(this, 8)

    val encryptedPrefsProvider: ProviderSource = h_2.g(this, 11)

    val messagesEncryptorProvider: ProviderSource = h_2.g(this, 10)

    val imageCompressionProvider: ProviderSource = h_2.g(this, 13)

    val firebaseStorageProvider: ProviderSource = h_2.g(this, 12)

    /**
     * Unlike the others, this provider is assembled by hand around ProviderFactory id 9.
     * ProviderFactory is neither LazyProvider nor ProviderWrapper, so the wrap below always runs.
     */
    val loadVaultFilesBlockProvider: ProviderSource = run {
        var provider: ProviderSource = ProviderFactory(this, 9)
        val uninitialized = LazyProvider.UNINITIALIZED
        // Wrap in a caching provider unless the provider already caches its value
        if (provider !is LazyProvider && provider !is ProviderWrapper) {
            val lazyProvider = LazyProvider()
            lazyProvider.instance = LazyProvider.UNINITIALIZED
            lazyProvider.provider = provider
            provider = lazyProvider
        }
        provider
    }

    val appPreferencesProvider: ProviderSource = h_2.g(this, 14)

    val firebaseChatRepositoryProvider: ProviderSource = h_2.g(this, 15)

    val firebaseAuthHelperProvider: ProviderSource = h_2.g(this, 16)

    val chatPreferencesStoreProvider: ProviderSource = h_2.g(this, 17)

    val adStatsProvider: ProviderSource = h_2.g(this, 18)

    val preferencesHolderProvider: ProviderSource = h_2.g(this, 19)

    val appDispatchersProvider: ProviderSource = h_2.g(this, 20)

    val vaultDriverProvider: ProviderSource = h_2.g(this, 23)

    val vaultDatabaseProvider: ProviderSource = h_2.g(this, 22)

    val vaultDataSourceProvider: ProviderSource = h_2.g(this, 21)

    val vaultFilesProvider: ProviderSource = h_2.g(this, 24)

    val deviceFilesProvider: ProviderSource = h_2.g(this, 25)

    val avatarLoaderProvider: ProviderSource = h_2.g(this, 26)

    val downloadHelperProvider: ProviderSource = h_2.g(this, 27)

    val deviceStorageSourceProvider: ProviderSource = h_2.g(this, 29)

    val thumbnailProvider: ProviderSource = h_2.g(this, 28)

    val mediaRepositoryProvider: ProviderSource = h_2.g(this, 30)

    val storagePermissionsProvider: ProviderSource = h_2.g(this, 31)

    val mediaStoreHelperProvider: ProviderSource = h_2.g(this, 32)

    val contactDetailsLoaderProvider: ProviderSource = h_2.g(this, 33)

    val fileScannerProvider: ProviderSource = h_2.g(this, 34)

    val roomFunctionsClientProvider: ProviderSource = h_2.g(this, 35)

    val messageCryptoProvider: ProviderSource = h_2.g(this, 36)

    /**
     * A new SessionTracker is created on every call, with no caching.
     */
    fun createAppUsageCounter(): SessionTracker = with(billingModule) {
        SessionTracker(ApplicationProvider.provideApplication(contextHolder))
    }

    fun getRemoteConfigForAds(): AdsConfigRepository = with(adsModule) {
        remoteConfigProvider.get() as AdsConfigRepository
    }

    fun getRemoteConfigForSettings(): AdsConfigRepository = with(appModule) {
        remoteConfigProvider.get() as AdsConfigRepository
    }

    /**
     * Builds a new AppServices on every call. It shares only the objects that the three providers
     * return.
     */
    fun createAdsStatsReporter(): AppServices = AppServices(
        adStatsProvider.get() as ScopeProvider,
        getRemoteConfigForAds(),
        appUsageCounterProvider.get() as AppUsageCounter,
    )

    fun getRemoteConfigForAnalytics(): AdsConfigRepository = with(appModule) {
        remoteConfigProvider.get() as AdsConfigRepository
    }

    companion object {
        @JvmStatic
        fun newRemoteSettings(appComponent: AppComponent): SettingsHolder = with(appComponent.crashModule) {
            SettingsHolder(
                appComponent.contextHolder.context.also { NullChecks.requireProvided(it) },
                appComponent.remoteConfigProvider.get() as AdsConfigRepository,
            )
        }
    }
}
