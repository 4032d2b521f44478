/*
 * Builds the object bound to one pair of providerId and variant, both fixed at construction, each
 * time get() is called. With providerId 0 it returns an activity-level object, taking
 * activity-tied pieces from holder cast to ActivityComponentImpl and shared pieces from component.
 * Any other providerId yields a view model, reading savedStateHandle or singletonComponent from
 * holder cast to ViewModelProviderFactory. Every dependency is fetched from a component provider
 * and cast to the expected type, so a holder that does not match the branch fails with
 * ClassCastException. An unknown variant in either branch throws AssertionError carrying that
 * variant.
 */
package app.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import ads.AdManager as AdsManager
import app.analytics.AnalyticsManager
import app.ads2.InterstitialController
import app.ads2.InterstitialDependencies
import app.camera.CameraPhotoIntent
import app.camera.CameraVideoIntent
import app.capture3.CapturePhotoUseCase
import app.capture3.CaptureVideoUseCase
import app.keystore.AesKeyStore
import app.chat.crypto.AudioMessageSender
import app.chat.media.ChatRoomService
import app.chat.crypto.CryptoDependencies
import chats.preferences.ChatPreferencesStore
import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseAuthHelper
import app.chat.remote.RoomFunctionsClient as RoomApi
import app.chat.remote.StorageSource
import dagger.hilt.internal.GeneratedComponent as ScopedComponent
import providers.PresenterFactory as Presenter_Factory
import app.imagezoom.ZoomController
import app.provider.ProviderSource as InstanceProvider
import app.logging.AppLogger
import app.media.VaultFilesystem
import app.media.metadata.Formatter
import app.media.metadata.MetadataParser
import app.purchases.PurchaseManager
import app.rater.AppRaterIntent
import app.rater2.AppRater
import schedulers.SchedulerProvider
import app.store.AppSettings
import app.settings4.PreferencesHolder
import app.startup.AppComponents
import app.usage.AppUsageCounter
import app.vault.data.VaultDataQueries
import vault.data.ContentVault
import com.garlano.calculatorvault.screens.main.apprater.AppRaterViewModel
import com.garlano.chats.screens.main.ChatsMainActivityViewModel
import com.garlano.chats.screens.main.changeavatar.ChangeAvatarViewModel
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailViewModel
import com.garlano.chats.screens.main.chat.quaromex.QuaroMexViewModel
import com.garlano.chats.screens.main.chat.file_picker_activity.ChatFilePickerViewModel
import com.garlano.chats.screens.main.chat.file_picker_activity.tabs.ChatFilePickerVaultViewModel
import com.garlano.chats.screens.main.chat.image.ImageDetailViewModel
import com.garlano.chats.screens.main.chat.redirect_messages.RedirectMessagesToViewModel
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel
import com.garlano.chats.screens.main.chat.video.VideoDetailViewModel
import com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomViewModel
import com.garlano.chats.screens.main.settings.SettingsViewModel
import com.garlano.chats.screens.signIn.SignInActivityViewModel

/**
 * Switching provider: providerId 0 builds activity-scoped bindings from [holder],
 * any other id builds view models; [variant] selects the binding.
 */
class SwitchingProvider(
    @JvmField val component: AppComponent,
    @JvmField val holder: ScopedComponent,
    @JvmField val variant: Int,
    @JvmField val providerId: Int
) : InstanceProvider {

    /**
     * The branch depends only on whether providerId equals 0, so ids 1 and 7 both reach the view
     * model table. For example, providerId 1 with variant 6 gives a ChatRoomViewModel, while
     * providerId 0 with variant 6 gives a CameraVideoIntent.
     */
    override fun get(): Any = when (providerId) {
        // In this branch variants 1, 2, 3, 5, 6, 8 and 9 cast holder to ActivityComponentImpl, so
        // they need a holder of that type. Variants 0, 4, 7, 10, 11 and 12 never touch holder.
        0 -> when (variant) {
            // Variants 0 and 4 pass the same five arguments in the same order; only the type
            // constructed differs.
            0 -> InterstitialDependencies(
                component.appOpenProvider.get() as PreferencesHolder,
                component.sessionProvider.get() as SchedulerProvider,
                component.adsManagerProvider.get() as AdsManager,
                component.getAppUsageCounter(),
                component.getRemoteConfigForAnalytics()
            )
            // The camera intent comes from the activity component's own provider rather than from
            // component. Storage, files, analytics and logging come from component.
            1 -> CapturePhotoUseCase(
                (holder as ActivityComponentImpl).cameraPhotoIntentProvider.get() as CameraPhotoIntent,
                component.roomDatabaseProvider.get() as ContentVault,
                component.vaultFilesProvider.get() as VaultFilesystem,
                component.analyticsManagerProvider.get() as AnalyticsManager,
                component.crashReporterProvider.get() as AppLogger
            )
            // Wraps the activity obtained through activityProvider, the same source variant 6
            // uses.
            2 -> CameraPhotoIntent(
                (holder as ActivityComponentImpl).activityProvider.get() as AppCompatActivity
            )
            // Hands back the activity property of holder instead of constructing anything.
            3 -> (holder as ActivityComponentImpl).activity as AppCompatActivity
            4 -> InterstitialController(
                component.appOpenProvider.get() as PreferencesHolder,
                component.sessionProvider.get() as SchedulerProvider,
                component.adsManagerProvider.get() as AdsManager,
                component.getAppUsageCounter(),
                component.getRemoteConfigForAnalytics()
            )
            // Unlike its photo counterpart in variant 1, this use case receives no AppLogger
            // argument.
            5 -> CaptureVideoUseCase(
                (holder as ActivityComponentImpl).cameraVideoIntentProvider.get() as CameraVideoIntent,
                component.roomDatabaseProvider.get() as ContentVault,
                component.vaultFilesProvider.get() as VaultFilesystem,
                component.analyticsManagerProvider.get() as AnalyticsManager
            )
            6 -> CameraVideoIntent(
                (holder as ActivityComponentImpl).activityProvider.get() as AppCompatActivity
            )
            // Reads the usage counter from appUsageCounterProvider, whereas variants 0, 4 and 8
            // call getAppUsageCounter(). It also uses the ads remote config instead of the
            // analytics one.
            7 -> AppComponents(
                component.appUsageCounterProvider.get() as AppUsageCounter,
                component.getRemoteConfigForAds(),
                component.adsManagerProvider.get() as AdsManager
            )
            // Mixes component-level inputs with the AppRaterIntent from the activity component's
            // appRaterIntentProvider, so this variant also requires an ActivityComponentImpl
            // holder.
            8 -> AppRater(
                component.sessionProvider.get() as SchedulerProvider,
                component.getRemoteConfigForAnalytics(),
                component.getAppUsageCounter(),
                AppComponent.getRemoteSettings(component),
                (holder as ActivityComponentImpl).appRaterIntentProvider.get() as AppRaterIntent
            )
            // Reads the same activity property as variant 3 but casts it to FragmentActivity.
            // AppCompatActivity extends FragmentActivity, so an activity that passes variant 3's
            // cast also passes this one.
            9 -> AppRaterIntent(
                (holder as ActivityComponentImpl).activity as FragmentActivity
            )
            // Variants 10 and 11 need no dependencies and get a new instance on each call.
            10 -> MetadataParser()
            11 -> Formatter()
            // The application comes from Presenter_Factory.provideApplication applied to
            // component.contextHolder, the same call variant 7 of the view model table makes.
            12 -> ZoomController(
                Presenter_Factory.provideApplication(component.contextHolder)
            )
            else -> throw AssertionError(variant)
        }
        else -> when (variant) {
            // In this branch only variants 1, 4, 5, 6, 9 and 13 cast holder to
            // ViewModelProviderFactory. Here the scope holder is built from
            // component.sessionModule through Presenter_Factory.createScopeHolder.
            0 -> AppRaterViewModel(
                component.sessionProvider.get() as SchedulerProvider,
                Presenter_Factory.createScopeHolder(component.sessionModule),
                AppComponent.getRemoteSettings(component),
                component.getAppUsageCounter(),
                component.appStorePropertiesProvider.get() as AppSettings
            )
            // Reads savedStateHandle from holder alongside storage, crypto and encryptor inputs
            // from component.
            1 -> AudioMessageDetailViewModel(
                (holder as ViewModelProviderFactory).savedStateHandle,
                component.firebaseStorageProvider.get() as StorageSource,
                component.deviceStorageSourceProvider.get() as CryptoDependencies,
                component.messagesEncryptorProvider.get() as AudioMessageSender
            )
            // Its only dependency is the PurchaseManager taken from adStatsProvider.
            2 -> QuaroMexViewModel(component.adStatsProvider.get() as PurchaseManager)
            3 -> ChangeAvatarViewModel(
                component.rewardedProvider.get() as FirebaseAuthHelper,
                component.firebaseStorageProvider.get() as StorageSource,
                component.bannerProvider.get() as ChatRepository
            )
            // The three VaultDataQueries differ only in their integer argument, passed in the
            // order 6, 7, 5, and are built on the database from holder's singletonComponent. The
            // fourth argument is taken from component's roomDatabaseProvider instead.
            4 -> ChatFilePickerVaultViewModel(
                VaultDataQueries(((holder as ViewModelProviderFactory).singletonComponent.roomDatabaseProvider.get() as ContentVault), 6),
                VaultDataQueries(((holder as ViewModelProviderFactory).singletonComponent.roomDatabaseProvider.get() as ContentVault), 7),
                VaultDataQueries(((holder as ViewModelProviderFactory).singletonComponent.roomDatabaseProvider.get() as ContentVault), 5),
                component.roomDatabaseProvider.get() as ContentVault
            )
            // Needs nothing but the saved state handle.
            5 -> ChatFilePickerViewModel(((holder as ViewModelProviderFactory).savedStateHandle))
            // Takes the largest argument list in this provider, ten arguments. It is the only
            // binding that receives the ChatRoomService from pinProvider.
            6 -> ChatRoomViewModel(
                (holder as ViewModelProviderFactory).savedStateHandle,
                component.nativeAdProvider.get() as ChatPreferencesStore,
                component.bannerProvider.get() as ChatRepository,
                component.firebaseStorageProvider.get() as StorageSource,
                component.eventProvider.get() as RoomApi,
                component.messagesEncryptorProvider.get() as AudioMessageSender,
                component.encryptedPrefsProvider.get() as AesKeyStore,
                component.pinProvider.get() as ChatRoomService,
                component.analyticsManagerProvider.get() as AnalyticsManager,
                component.getAppServices()
            )
            // Shares most of variant 6's component inputs. In place of the saved state handle,
            // ChatPreferencesStore, storage source and room service, it takes the application and
            // the FirebaseAuthHelper.
            7 -> ChatsMainActivityViewModel(
                Presenter_Factory.provideApplication(component.contextHolder),
                component.rewardedProvider.get() as FirebaseAuthHelper,
                component.bannerProvider.get() as ChatRepository,
                component.eventProvider.get() as RoomApi,
                component.messagesEncryptorProvider.get() as AudioMessageSender,
                component.encryptedPrefsProvider.get() as AesKeyStore,
                component.analyticsManagerProvider.get() as AnalyticsManager,
                component.getAppServices()
            )
            // Never touches holder; room API, auth helper, key store and analytics all come from
            // component.
            8 -> CreatePrivateRoomViewModel(
                component.eventProvider.get() as RoomApi,
                component.rewardedProvider.get() as FirebaseAuthHelper,
                component.encryptedPrefsProvider.get() as AesKeyStore,
                component.analyticsManagerProvider.get() as AnalyticsManager
            )
            // Unlike variants 1 and 13, receives no CryptoDependencies argument.
            9 -> ImageDetailViewModel(
                ((holder as ViewModelProviderFactory).savedStateHandle),
                component.firebaseStorageProvider.get() as StorageSource,
                component.messagesEncryptorProvider.get() as AudioMessageSender
            )
            // Variants 10 and 11 receive identical arguments in identical order; only the view
            // model type differs.
            10 -> RedirectMessagesToViewModel(
                component.rewardedProvider.get() as FirebaseAuthHelper,
                component.bannerProvider.get() as ChatRepository,
                component.nativeAdProvider.get() as ChatPreferencesStore
            )
            11 -> SettingsViewModel(
                component.rewardedProvider.get() as FirebaseAuthHelper,
                component.bannerProvider.get() as ChatRepository,
                component.nativeAdProvider.get() as ChatPreferencesStore
            )
            // Uses nativeAdProvider, firebaseStorageProvider and bannerProvider but, unlike
            // variants 10 and 11, no FirebaseAuthHelper.
            12 -> SignInActivityViewModel(
                component.nativeAdProvider.get() as ChatPreferencesStore,
                component.firebaseStorageProvider.get() as StorageSource,
                component.bannerProvider.get() as ChatRepository
            )
            // Takes the same argument list as variant 1. No case exists beyond 13, so variant 14
            // or higher, or any negative variant, throws AssertionError with that value.
            13 -> VideoDetailViewModel(
                ((holder as ViewModelProviderFactory).savedStateHandle),
                component.firebaseStorageProvider.get() as StorageSource,
                component.deviceStorageSourceProvider.get() as CryptoDependencies,
                component.messagesEncryptorProvider.get() as AudioMessageSender
            )
            else -> throw AssertionError(variant)
        }
    }
}
