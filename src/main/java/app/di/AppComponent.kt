/*
 * Builds the app-wide object graph by hand. Each provider field wraps a ProviderFactory that
 * carries a fixed integer id, and that factory's get() builds the object for its id, fetching
 * dependencies back through this component's provider fields. Nothing is built until the first
 * get(). DoubleCheck, or SingleCheck for id 9, then keeps one instance per binding for this
 * component. Alias fields publish the same providers under other names, and the getter methods
 * build fresh, uncached objects from cached parts.
 */
package app.di

import app.ads.config.AdsConfigRepository
import app.ads.touch.ChatRoomCompanion
import providers.PresenterFactory as ApplicationProvider
import providers.PresenterFactory as NullChecks
import app.config.SettingsHolder
import app.context.ContextHolder
import dagger.hilt.components.SingletonComponent as DialogLifecycleCallback
import app.di.ApplicationInjector as ActivityHook
import dagger.internal.SingleCheck as LazyProvider
import dagger.internal.DoubleCheck
import dagger.internal.DoubleCheck as ProviderWrapper
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import app.provider.ProviderSource
import app.registry.AppRegistry
import app.purchases.PurchaseManager as ScopeProvider
import app.services.AppServices
import app.services.ModuleHost
import app.session.SessionTracker
import app.storagehost.StorageModuleHost
import app.usage.AppUsageCounter
import dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint as ViewHook
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint

/**
 * In the code shown, the module objects serve only as receivers of with blocks; contextHolder
 * supplies the Context or Application that most bindings need.
 */
class AppComponent constructor(
    @JvmField val appModule: AppRegistry,
    @JvmField val billingModule: ModuleHost,
    @JvmField val crashModule: ChatRoomCompanion,
    @JvmField val contextHolder: ContextHolder,
    @JvmField val adsModule: ModuleHost,
    @JvmField val networkModule: AppRegistry,
    @JvmField val sessionModule: ChatRoomCompanion,
    @JvmField val dispatcherModule: ModuleHost,
    @JvmField val fileModule: ChatRoomCompanion,
    @JvmField val deviceModule: AppRegistry,
    @JvmField val messagingModule: AppRegistry,
    @JvmField val storageModule: StorageModuleHost
) : GeneratedComponent, ActivityHook, ViewHook, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentBuilderEntryPoint, DialogLifecycleCallback {

    /**
     * Refers to this same instance, so handing out self is the same as handing out this.
     */
    @JvmField val self: AppComponent = this

    /**
     * DoubleCheck.provider memoizes: the first get() runs the factory branch for the id, and later
     * calls return that cached object. Id 1 builds an AppLogger, and every cast at a call site
     * must match the type the id builds, or get() fails with ClassCastException.
     */
    @JvmField val crashReporterProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 1))

    /**
     * Id 0 builds an AdsConfigRepository from id 1's AppLogger, so the first get() here also
     * builds and caches crashReporterProvider's object.
     */
    @JvmField val remoteConfigProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 0))

    @JvmField val dataSourceProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 3))

    @JvmField val appUsageCounterProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 4))

    @JvmField val analyticsManagerProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 2))

    @JvmField val adsConsentProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 5))

    @JvmField val appStorePropertiesProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 7))

    /**
     * Id 6 reads adsConsentProvider (id 5) and appStorePropertiesProvider (id 7), so its first
     * get() also builds whichever of those is not yet cached.
     */
    @JvmField val adsManagerProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 6))

    @JvmField val userAuthenticatorProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 8))

    @JvmField val encryptedPrefsProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 11))

    @JvmField val messagesEncryptorProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 10))

    @JvmField val imageCompressionProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 13))

    @JvmField val firebaseStorageProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 12))

    @JvmField val loadVaultFilesBlockProvider: ProviderSource = run {
        // Id 9 is memoized with Dagger's SingleCheck rather than DoubleCheck; SingleCheck caches
        // the first result with plain lazy initialization instead of a double-checked lock.
        var provider: ProviderSource = ProviderFactory(this, 9)
        // Wrap in a caching provider unless the provider already caches its value
        if (provider !is LazyProvider<*> && provider !is ProviderWrapper<*>) {
            provider = LazyProvider.provider(provider)
        }
        provider
    }

    @JvmField val appPreferencesProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 14))

    @JvmField val firebaseChatRepositoryProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 15))

    @JvmField val firebaseAuthHelperProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 16))

    @JvmField val chatPreferencesStoreProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 17))

    @JvmField val adStatsProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 18))

    @JvmField val preferencesHolderProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 19))

    @JvmField val appDispatchersProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 20))

    @JvmField val vaultDriverProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 23))

    /**
     * VaultDataSourceImpl (id 21) needs VaultQueries (id 22), which needs SqlDatabase (id 23).
     * They are declared here in reverse, which is harmless because a factory reads other fields
     * only when its get() runs.
     */
    @JvmField val vaultDatabaseProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 22))

    @JvmField val vaultDataSourceProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 21))

    @JvmField val vaultFilesProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 24))

    @JvmField val deviceFilesProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 25))

    @JvmField val avatarLoaderProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 26))

    @JvmField val downloadHelperProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 27))

    @JvmField val deviceStorageSourceProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 29))

    @JvmField val thumbnailProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 28))

    @JvmField val mediaRepositoryProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 30))

    @JvmField val storagePermissionsProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 31))

    @JvmField val mediaStoreHelperProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 32))

    @JvmField val contactDetailsLoaderProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 33))

    @JvmField val fileScannerProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 34))

    @JvmField val roomFunctionsClientProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 35))

    @JvmField val messageCryptoProvider: ProviderSource = DoubleCheck.provider(ProviderFactory(this, 36))

    // Names the consumers read, one per binding above.
    @JvmField val roomDatabaseProvider: ProviderSource = vaultDataSourceProvider
    /**
     * These aliases copy fields declared above them and must stay below them. Kotlin runs property
     * initializers in declaration order, so copying a field that is not yet initialized would
     * store null. sessionProvider and schedulerProviderProvider both yield id 20's object, and so
     * do storageProvider and filePickerSourceProvider for id 31, and devicePermissionProvider and
     * appLoggerProvider for id 25.
     */
    @JvmField val sessionProvider: ProviderSource = appDispatchersProvider
    @JvmField val schedulerProviderProvider: ProviderSource = appDispatchersProvider
    @JvmField val appUpdateProvider: ProviderSource = userAuthenticatorProvider
    @JvmField val interstitialProvider: ProviderSource = loadVaultFilesBlockProvider
    @JvmField val vaultFileProvider: ProviderSource = appPreferencesProvider
    @JvmField val rewardedProvider: ProviderSource = firebaseAuthHelperProvider
    @JvmField val bannerProvider: ProviderSource = firebaseChatRepositoryProvider
    @JvmField val nativeAdProvider: ProviderSource = chatPreferencesStoreProvider
    @JvmField val eventProvider: ProviderSource = roomFunctionsClientProvider
    @JvmField val pinProvider: ProviderSource = messageCryptoProvider
    @JvmField val appOpenProvider: ProviderSource = preferencesHolderProvider
    @JvmField val secureMessagesProvider: ProviderSource = avatarLoaderProvider
    @JvmField val deviceStorageProvider: ProviderSource = downloadHelperProvider
    @JvmField val storageProvider: ProviderSource = storagePermissionsProvider
    @JvmField val devicePermissionProvider: ProviderSource = deviceFilesProvider
    @JvmField val contentResolverProvider: ProviderSource = contactDetailsLoaderProvider
    @JvmField val mediaResolverProvider: ProviderSource = mediaStoreHelperProvider
    @JvmField val imagesDataSourceProvider: ProviderSource = mediaRepositoryProvider
    @JvmField val logProvider: ProviderSource = fileScannerProvider
    @JvmField val appLoggerProvider: ProviderSource = deviceFilesProvider
    @JvmField val analyticsTrackerProvider: ProviderSource = dataSourceProvider
    @JvmField val filePickerSourceProvider: ProviderSource = storagePermissionsProvider
    /**
     * The same ContextHolder object as contextHolder, under a second name.
     */
    @JvmField val contextModule: ContextHolder = contextHolder

    /**
     * Returns an empty set, so this component contributes no value to Hilt's FragmentGetContextFix
     * flag.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Each builder receives this component, which is how child components reach the providers
     * above; every call makes a new builder.
     */
    override fun retainedComponentBuilder(): ActivityRetainedCBuilder = ActivityRetainedCBuilder(this)

    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceCBuilder(this)

    /**
     * Not cached: each call builds a new SessionTracker through createAppUsageCounter.
     */
    fun getAppUsageCounter(): SessionTracker = createAppUsageCounter()

    /**
     * Each call builds a new AppServices, although the objects it receives come from memoized
     * providers.
     */
    fun getAppServices(): AppServices = createAdsStatsReporter()

    /**
     * Wraps the Application obtained from contextHolder in a fresh SessionTracker. ProviderFactory
     * calls this for ids 2 and 6, so those bindings and this method's callers each hold separate
     * trackers.
     */
    fun createAppUsageCounter(): SessionTracker = with(billingModule) {
        SessionTracker(ApplicationProvider.provideApplication(contextHolder))
    }

    /**
     * The three getRemoteConfig methods differ only in their with receiver; each reads
     * remoteConfigProvider, whose id 0 builds an AdsConfigRepository, and casts the result.
     */
    fun getRemoteConfigForAds(): AdsConfigRepository = with(adsModule) {
        remoteConfigProvider.get() as AdsConfigRepository
    }

    fun getRemoteConfigForSettings(): AdsConfigRepository = with(appModule) {
        remoteConfigProvider.get() as AdsConfigRepository
    }

    /**
     * Combines id 18's object (the class imported as ScopeProvider), the remote config and id 4's
     * AppUsageCounter.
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
        fun getRemoteSettings(appComponent: AppComponent): SettingsHolder = newRemoteSettings(appComponent)

        /**
         * Builds a new SettingsHolder on every call from the remote config object and the
         * component's context, which is first passed to NullChecks.requireProvided.
         */
        @JvmStatic
        fun newRemoteSettings(appComponent: AppComponent): SettingsHolder = with(appComponent.crashModule) {
            SettingsHolder(
                appComponent.contextHolder.context.also { NullChecks.requireProvided(it) },
                appComponent.remoteConfigProvider.get() as AdsConfigRepository,
            )
        }
    }
}
