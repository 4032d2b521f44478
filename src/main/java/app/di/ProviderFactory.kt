/*
 * Builds one object of the dependency graph for a given integer id; AppComponent wraps each
 * factory in a caching provider. get() switches on providerId and constructs the matching class,
 * obtaining each dependency through another provider field of the component and casting it. An
 * id's dependencies are therefore built on demand the first time it is requested. Most branches
 * construct a new object on each call, so only the wrapping provider makes a binding yield one
 * instance. Each context passes through .also, which hands it to NullChecks.requireProvided and
 * then yields that same context.
 */
package app.di

import android.app.Application
import app.actions.RemoteParamsConfig
import app.ads.config.AdsConfigRepository
import app.analytics.AnalyticsManager
import app.analytics2.AnalyticsTracker
import providers.PresenterFactory as ApplicationProvider
import auth.UserAuthenticator
import app.avatar.AvatarLoader
import app.chat.crypto.AesEncryptor
import app.chat.crypto.AudioMessageSender
import app.chat.crypto.CipherConfig
import app.chat.crypto.CryptoDependencies
import app.chat.media.ChatRoomService as MessageCrypto
import app.chat.remote.FirebaseAuthHelper
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.RoomFunctionsClient
import app.chat.remote.StorageRepository
import app.chat.remote.StorageSource
import providers.PresenterFactory as NullChecks
import app.config.VaultDefaultsProvider
import app.consent2.ConsentInfo
import app.consent2.ConsentManager
import app.contacts5.ContactDetailsLoader
import app.converter.ContactCategory
import app.converter.MediaType
import app.converter.StringListConverter
import kotlinx.coroutines.Dispatchers
import app.database.EnumColumnAdapter
import app.db.driver.SchemaCallback
import app.db.driver.SqlDatabase
import app.db.helper.DatabaseOpenHelper
import device.DeviceCapabilities as DeviceFiles
import schedulers.AppDispatchers
import app.keystore.AesKeyStore
import app.logging.AppLogger
import app.media.FileScanner
import app.media.MediaStoreHelper
import app.media.StoragePermissions
import app.media.VaultFilesystem
import app.settings4.PreferencesHolder
import app.provider.ProviderSource
import app.purchases.PurchaseManager as ScopeProvider
import app.services.AppServices
import app.settings.AppPreferences
import app.storage.DatabaseDirContext
import app.store.AppSettings
import app.usage.AppUsageCounter
import app.vault.VaultQueries
import app.vault.adapters.ColumnAdapterFactory
import app.vault.callbacks.DeferredTask
import app.vault.thumbnail.DownloadHelper
import app.vault.thumbnail.VideoThumbnailProvider
import ads.AdManager
import chats.preferences.ChatPreferencesStore
import vault.data.VaultDataSourceImpl
import java.io.File

/**
 * providerId selects the branch in get(). Ids 0 to 36 are handled, and any other value throws an
 * AssertionError carrying the id.
 */
class ProviderFactory(
    val component: AppComponent,
    val providerId: Int,
) : ProviderSource {

    /**
     * Each cast on a dependency read must agree with what the other id builds. For example,
     * encryptedPrefsProvider is id 11, an AesKeyStore, which is exactly what id 10 casts it to. A
     * mismatch surfaces only at runtime as a ClassCastException.
     */
    override fun get(): Any {
        return when (providerId) {
            0 -> with(component.crashModule) {
                AdsConfigRepository(component.crashReporterProvider.get() as AppLogger)
            }

            1 -> with(component.billingModule) {
                AppLogger()
            }

            // Id 2 takes ids 3 and 4, plus its own SessionTracker from createAppUsageCounter,
            // which is not shared with other callers of that method.
            2 -> with(component.billingModule) {
                AnalyticsManager(
                    component.dataSourceProvider.get() as AnalyticsTracker,
                    component.appUsageCounterProvider.get() as AppUsageCounter,
                    component.createAppUsageCounter(),
                )
            }

            3 -> with(component.billingModule) {
                AnalyticsTracker(ApplicationProvider.provideApplication(component.contextHolder))
            }

            4 -> with(component.billingModule) {
                AppUsageCounter(ApplicationProvider.provideApplication(component.contextHolder))
            }

            5 -> with(component.appModule) {
                ConsentManager(ApplicationProvider.provideApplication(component.contextHolder))
            }

            // Id 6 needs ids 5 and 7. The RemoteParamsConfig, AppServices and DeferredTask built
            // inline are referenced nowhere else, so they exist only inside this AdManager, which
            // the wrapping DoubleCheck keeps as one instance.
            6 -> with(component.appModule) {
                AdManager(
                    ApplicationProvider.provideApplication(component.contextHolder),
                    component.adsConsentProvider.get() as ConsentInfo,
                    with(component.appModule) {
                        RemoteParamsConfig(
                            ApplicationProvider.provideApplication(component.contextHolder),
                            component.appStorePropertiesProvider.get() as AppSettings,
                        )
                    },
                    component.getRemoteConfigForAnalytics(),
                    DeferredTask(
                        AppServices(
                            component.createAppUsageCounter(),
                            component.getRemoteConfigForAnalytics(),
                            component.getRemoteConfigForAds(),
                        ),
                        16,
                    ),
                )
            }

            7 -> with(component.adsModule) {
                AppSettings()
            }

            8 -> with(component.storageModule) {
                UserAuthenticator(ApplicationProvider.provideApplication(component.contextHolder))
            }

            // Id 9 hands this factory itself to LoadVaultFilesBlock, rather than the component.
            9 -> LoadVaultFilesBlock(this@ProviderFactory)
            // Id 10 depends on id 11's AesKeyStore. Ids 12, 15, 26 and 29 also read id 10, so they
            // all share its one cached object.
            10 -> with(component.fileModule) {
                AesEncryptor(
                    component.contextHolder.context.also { NullChecks.requireProvided(it) },
                    component.encryptedPrefsProvider.get() as AesKeyStore,
                )
            }

            11 -> with(component.fileModule) {
                AesKeyStore(component.contextHolder.context.also { NullChecks.requireProvided(it) })
            }

            // Id 12 combines id 13 and id 10, and is itself read by ids 15 and 29.
            12 -> with(component.fileModule) {
                StorageRepository(
                    component.contextHolder.context.also { NullChecks.requireProvided(it) },
                    component.imageCompressionProvider.get() as CipherConfig,
                    component.messagesEncryptorProvider.get() as AudioMessageSender,
                )
            }

            13 -> with(component.fileModule) {
                CipherConfig(component.contextHolder.context.also { NullChecks.requireProvided(it) })
            }

            // Id 14 receives Dispatchers.IO from kotlinx.coroutines, not the AppDispatchers value
            // that id 20 returns.
            14 -> with(component.networkModule) {
                AppPreferences(
                    ApplicationProvider.provideApplication(component.contextHolder),
                    with(component.dispatcherModule) {
                        Dispatchers.IO.also { NullChecks.requireProvided(it) }
                    },
                )
            }

            // The first request for id 15 can build ids 12, 13, 10, 11 and 2, and through id 2
            // also ids 3 and 4.
            15 -> with(component.fileModule) {
                FirebaseChatRepository(
                    component.contextHolder.context.also { NullChecks.requireProvided(it) },
                    component.firebaseStorageProvider.get() as StorageSource,
                    component.messagesEncryptorProvider.get() as AudioMessageSender,
                    component.analyticsManagerProvider.get() as AnalyticsManager,
                )
            }

            16 -> with(component.fileModule) {
                FirebaseAuthHelper()
            }

            17 -> with(component.fileModule) {
                ChatPreferencesStore(component.contextHolder.context.also { NullChecks.requireProvided(it) })
            }

            18 -> with(component.adsModule) {
                ScopeProvider(component.contextHolder.context.also { NullChecks.requireProvided(it) })
            }

            19 -> with(component.appModule) {
                PreferencesHolder(ApplicationProvider.provideApplication(component.contextHolder))
            }

            // Id 20 returns the AppDispatchers value itself; nothing is constructed here.
            20 -> with(component.sessionModule) {
                AppDispatchers
            }

            // Id 21 reads id 22, which reads id 23, so the first get() of vaultDataSourceProvider
            // also builds the SqlDatabase. VaultDefaultsProvider is built fresh inside this
            // branch.
            21 -> with(component.storageModule) {
                VaultDataSourceImpl(
                    component.vaultDatabaseProvider.get() as VaultQueries,
                    VaultDefaultsProvider(component.contextHolder.context.also { NullChecks.requireProvided(it) }, 1),
                )
            }

            // VaultQueries gets id 23's driver and three column adapters: StringListConverter,
            // plus two EnumColumnAdapter instances built from every constant of ContactCategory
            // and of MediaType.
            22 -> with(component.storageModule) {
                VaultQueries(
                    component.vaultDriverProvider.get() as SqlDatabase,
                    ColumnAdapterFactory(StringListConverter, 0),
                    ColumnAdapterFactory(EnumColumnAdapter(ContactCategory.values()), 1),
                    ColumnAdapterFactory(EnumColumnAdapter(MediaType.values()), 2),
                )
            }

            // getExternalFilesDir(null) returns null when shared storage is unavailable, and the
            // !! then throws NullPointerException. The cast also throws unless the context is the
            // Application.
            23 -> with(component.storageModule) {
                val context = component.contextHolder.context.also { NullChecks.requireProvided(it) }
                // The database lives in .VAULT/db under the app's external files directory
                SqlDatabase(
                    DatabaseOpenHelper(
                        DatabaseDirContext(
                            context,
                            File(
                                File(
                                    (context as Application).getExternalFilesDir(null)!!,
                                    ".VAULT"
                                ),
                                "db"
                            )
                        ),
                        "vault.sqlite",
                        SchemaCallback(),
                        false,
                        false
                    ),
                    null,
                    20,
                )
            }

            // Id 24 uses the same .VAULT base as id 23 but a sibling files directory, and it reads
            // id 1's AppLogger.
            24 -> with(component.storageModule) {
                val context = component.contextHolder.context.also { NullChecks.requireProvided(it) }
                val crashReporter = component.crashReporterProvider.get() as AppLogger
                VaultFilesystem(
                    context,
                    File(
                        File(
                            (context as Application).getExternalFilesDir(null)!!,
                            ".VAULT"
                        ),
                        "files"
                    ),
                    crashReporter,
                )
            }

            25 -> with(component.deviceModule) {
                DeviceFiles(component.contextHolder.context.also { NullChecks.requireProvided(it) })
            }

            // Id 26 shares ids 10 and 13 with id 12, and passes id 13's object before id 10's.
            26 -> with(component.messagingModule) {
                val context = component.contextHolder.context.also { NullChecks.requireProvided(it) }
                val messagesEncryptor = component.messagesEncryptorProvider.get() as AudioMessageSender
                val imageCompression = component.imageCompressionProvider.get() as CipherConfig
                AvatarLoader(
                    context,
                    imageCompression,
                    messagesEncryptor,
                )
            }

            27 -> with(component.messagingModule) {
                DownloadHelper(component.contextHolder.context.also { NullChecks.requireProvided(it) })
            }

            // The first get() of id 28 can build ids 29, 12, 13, 10 and 11, because id 29 reads
            // ids 12 and 10.
            28 -> with(component.messagingModule) {
                VideoThumbnailProvider(
                    component.contextHolder.context.also { NullChecks.requireProvided(it) },
                    component.deviceStorageSourceProvider.get() as CryptoDependencies,
                )
            }

            29 -> with(component.fileModule) {
                CryptoDependencies(
                    component.contextHolder.context.also { NullChecks.requireProvided(it) },
                    component.firebaseStorageProvider.get() as StorageSource,
                    component.messagesEncryptorProvider.get() as AudioMessageSender,
                )
            }

            // This is app.media.StorageRepository, written out in full because the
            // StorageRepository imported for id 12 is a different class from app.chat.remote.
            30 -> with(component.storageModule) {
                app.media.StorageRepository(
                    ApplicationProvider.provideApplication(component.contextHolder),
                    component.crashReporterProvider.get() as AppLogger,
                )
            }

            // Ids 31 and 32 each receive the context together with that same context's
            // contentResolver.
            31 -> with(component.storageModule) {
                val context = component.contextHolder.context.also { NullChecks.requireProvided(it) }
                StoragePermissions(
                    context,
                    context.contentResolver,
                )
            }

            32 -> with(component.storageModule) {
                val context = component.contextHolder.context.also { NullChecks.requireProvided(it) }
                MediaStoreHelper(
                    context,
                    context.contentResolver,
                )
            }

            33 -> with(component.storageModule) {
                ContactDetailsLoader(
                    component.contextHolder.context.also { NullChecks.requireProvided(it) },
                    component.crashReporterProvider.get() as AppLogger,
                )
            }

            34 -> with(component.storageModule) {
                FileScanner(component.contextHolder.context.also { NullChecks.requireProvided(it) })
            }

            // Ids 16 and 35 take no constructor arguments, yet their DoubleCheck wrappers still
            // keep one instance of each.
            35 -> with(component.fileModule) {
                RoomFunctionsClient()
            }

            36 -> with(component.fileModule) {
                MessageCrypto(component.contextHolder.context.also { NullChecks.requireProvided(it) })
            }

            else -> throw AssertionError(providerId)
        }
    }
}
