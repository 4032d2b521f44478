/*
 * Does per-activity work once the activity's Context becomes available, with type choosing the
 * kind of activity the listener was built for. Type 0 gives the AppCompat delegate its view
 * factory and restored state. Every other type casts activity to a generated Hilt base class and,
 * on the first call only, sets its injected flag; for most kinds it then copies objects from the
 * activity component and its singletonComponent into fields of the concrete activity. Because the
 * flag is set before any provider is read, a later callback does nothing even if an earlier one
 * threw partway.
 */
package app.support

import app.settings.AppPreferences as AdsHelper
import ads.AdManager
import app.analytics.AnalyticsManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.store.AppSettings
import app.di.ActivityInjector as AudioMessageInjector
import auth.UserAuthenticator
import app.avatar.AvatarLoader
import app.bridge.MultiAdapter
import app.di.ActivityInjector as QuaroMexInjector
import app.di.ActivityInjector as PasswordCalculatorInjector
import app.capture3.CapturePhotoUseCase
import app.capture3.CaptureVideoUseCase
import app.di.ActivityInjector as ChangeAvatarInjector
import app.di.ActivityInjector as ChatRoomInjector
import app.di.ActivityInjector as SettingsInjector
import app.di.ActivityInjector as ChatsMainInjector
import com.garlano.calculatorvault.screens.calculator.Hilt_PasswordCalculatorActivity
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import com.garlano.calculatorvault.screens.main.Hilt_VaultActivity
import com.garlano.calculatorvault.screens.main.VaultActivity
import com.garlano.calculatorvault.screens.main.listphotos.capture.CapturePhotoActivity
import com.garlano.calculatorvault.screens.main.listphotos.capture.Hilt_CapturePhotoActivity
import com.garlano.calculatorvault.screens.main.listvideos.capture.CaptureVideoActivity
import com.garlano.calculatorvault.screens.main.listvideos.capture.Hilt_CaptureVideoActivity
import com.garlano.calculatorvault.screens.splash.Hilt_SplashActivity
import com.garlano.calculatorvault.screens.splash.SplashActivity
import com.garlano.chats.screens.landing.ChatLandingActivity
import com.garlano.chats.screens.landing.Hilt_ChatLandingActivity
import com.garlano.chats.screens.main.ChatsMainActivity
import com.garlano.chats.screens.main.Hilt_ChatsMainActivity
import com.garlano.chats.screens.main.changeavatar.ChangeAvatarActivity
import com.garlano.chats.screens.main.changeavatar.Hilt_ChangeAvatarActivity
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity
import com.garlano.chats.screens.main.chat.audio.Hilt_AudioMessageDetailActivity
import com.garlano.chats.screens.main.chat.quaromex.QuaroMexActivity
import com.garlano.chats.screens.main.chat.quaromex.Hilt_QuaroMexActivity
import com.garlano.chats.screens.main.chat.file_picker_activity.ChatFilePickerActivity
import com.garlano.chats.screens.main.chat.file_picker_activity.Hilt_ChatFilePickerActivity
import com.garlano.chats.screens.main.chat.image.Hilt_ImageDetailActivity
import com.garlano.chats.screens.main.chat.image.ImageDetailActivity
import com.garlano.chats.screens.main.chat.redirect_messages.Hilt_RedirectMessagesToActivity
import com.garlano.chats.screens.main.chat.redirect_messages.RedirectMessagesToActivity
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity
import com.garlano.chats.screens.main.chat.room.Hilt_ChatRoomActivity
import com.garlano.chats.screens.main.chat.video.Hilt_VideoDetailActivity
import com.garlano.chats.screens.main.chat.video.VideoDetailActivity
import com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomActivity
import com.garlano.chats.screens.main.privateroomcreation.Hilt_CreatePrivateRoomActivity
import com.garlano.chats.screens.main.roompassword.Hilt_InviteFriendsActivity
import com.garlano.chats.screens.main.roompassword.InviteFriendsActivity
import com.garlano.chats.screens.main.settings.Hilt_SettingsActivity
import com.garlano.chats.screens.main.settings.SettingsActivity
import com.garlano.chats.screens.signIn.Hilt_SignInActivity
import com.garlano.chats.screens.signIn.SignInActivity
import androidx.activity.contextaware.OnContextAvailableListener as ContextAvailableListener
import providers.PresenterFactory as ContextProviders
import app.di.ActivityComponentImpl
import app.di.AppComponent
import app.di.ActivityInjector as ChatFilePickerInjector
import app.di.ActivityInjector as ImageDetailInjector
import app.ads2.InterstitialController
import app.ads2.InterstitialDependencies
import app.di.ActivityInjector as ChatLandingInjector
import device.DeviceCapabilities as DevicePermissions
import app.di.ActivityInjector as CapturePhotoInjector
import app.capture.CapturePhotoViewModel
import chats.preferences.ChatPreferencesStore
import app.di.ActivityInjector as CreatePrivateRoomInjector
import app.di.ActivityInjector as RedirectMessagesInjector
import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseAuthHelper
import app.di.ActivityInjector as InviteFriendsInjector
import app.startup.AppComponents as ChatRoomSupport
import support.AppServices
import schedulers.SchedulerProvider as SessionManager
import app.di.ActivityInjector as SignInInjector
import splash.SplashController
import app.di.ActivityInjector as SplashInjector
import app.vault.thumbnail.DownloadHelper
import app.vault.thumbnail.VideoThumbnailProvider
import app.util2.TypedHolder
import app.di.ActivityInjector as VaultInjector
import app.capture2.CaptureVideoController
import app.di.ActivityInjector as CaptureVideoInjector
import app.di.ActivityInjector as VideoDetailInjector

// Restores the AppCompat delegate (type 0) or injects a Hilt activity's dependencies once its context is available.
class HiltInjector(@JvmField val activity: AppCompatActivity?, @JvmField val type: Int) : ContextAvailableListener {

    /**
     * The context argument is never read; every branch works on the activity given to the
     * constructor, which must be non-null, since each branch's cast or !! rejects null.
     */
    override fun onContextAvailable(context: Context) {
        when (type) {
            // installViewFactory is called before the delegate's onCreate, as AppCompatDelegate
            // expects, so its factory is set before layouts are inflated through this activity.
            0 -> {
                val delegate = activity!!.delegate
                delegate.installViewFactory()
                // consumeRestoredStateForKey hands back the bundle saved under androidx:appcompat
                // once and then drops it, so a fresh start or a second read yields null. The
                // bundle is of the kind ActivityStateRestarter type 0 writes through the same
                // delegate.
                delegate.onCreate(activity.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat"))
            }
            1 -> {
                val hiltActivity = activity as Hilt_PasswordCalculatorActivity
                // The injected flag makes this run at most once per activity instance. It is set
                // before generatedComponent or any provider is touched, and every later branch
                // repeats the same guard.
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // generatedComponent supplies the activity component. Casting it to
                    // ActivityComponentImpl exposes both its own providers and the singleton
                    // component it holds.
                    val injector = hiltActivity.generatedComponent() as PasswordCalculatorInjector
                    val calculatorActivity = hiltActivity as PasswordCalculatorActivity
                    val component = injector as ActivityComponentImpl
                    // singletonComponent is read once into a local and reused for the five
                    // singleton-level fields below.
                    val singletonComponent: AppComponent = component.singletonComponent
                    // Each get() result is cast to the exact field type, so a binding of another
                    // type fails here, during injection, rather than when the field is first used.
                    calculatorActivity.userAuthenticator = singletonComponent.appUpdateProvider.get() as UserAuthenticator
                    calculatorActivity.analyticsManager = singletonComponent.analyticsManagerProvider.get() as AnalyticsManager
                    // appConfig and initRemoteConfig are filled by direct method calls on the
                    // singleton component, not through providers.
                    calculatorActivity.appConfig = singletonComponent.getRemoteConfigForAnalytics()
                    calculatorActivity.adsHelper = singletonComponent.vaultFileProvider.get() as AdsHelper
                    calculatorActivity.initRemoteConfig = singletonComponent.getRemoteConfigForSettings()
                    // This is the only dependency in the branch taken from the activity-level
                    // component rather than the singleton one.
                    calculatorActivity.showCalculatorInterstitialUseCase =
                        component.calculatorInterstitialProvider.get() as InterstitialDependencies
                }
            }
            2 -> {
                val hiltActivity = activity as Hilt_VaultActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as VaultInjector
                    val vaultActivity = hiltActivity as VaultActivity
                    val singletonComponent: AppComponent = (injector as ActivityComponentImpl).singletonComponent
                    singletonComponent.getRemoteConfigForAnalytics()
                    val adsHelper = singletonComponent.vaultFileProvider.get() as AdsHelper
                }
            }
            3 -> {
                val hiltActivity = activity as Hilt_CapturePhotoActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as CapturePhotoInjector
                    val capturePhotoActivity = hiltActivity as CapturePhotoActivity
                    val component = injector as ActivityComponentImpl
                    val singletonComponent: AppComponent = component.singletonComponent
                    // The presenter is built by hand rather than taken from a provider. Its
                    // arguments follow the constructor order: session, the context from
                    // contextModule via ContextProviders.provide, the capture use case, device
                    // permissions, then the interstitial controller. The use case and the
                    // controller come from the activity component.
                    capturePhotoActivity.presenter = CapturePhotoViewModel(
                        singletonComponent.sessionProvider.get() as SessionManager,
                        ContextProviders.provide(singletonComponent.contextModule),
                        component.capturePhotoUseCaseProvider.get() as CapturePhotoUseCase,
                        singletonComponent.devicePermissionProvider.get() as DevicePermissions,
                        component.interstitialControllerProvider.get() as InterstitialController
                    )
                }
            }
            4 -> {
                val hiltActivity = activity as Hilt_CaptureVideoActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as CaptureVideoInjector
                    val captureVideoActivity = hiltActivity as CaptureVideoActivity
                    val component = injector as ActivityComponentImpl
                    val singletonComponent: AppComponent = component.singletonComponent
                    // Same construction as the photo branch, using the video use case and
                    // CaptureVideoController; the other four arguments come from the same
                    // providers in the same order.
                    captureVideoActivity.presenter = CaptureVideoController(
                        singletonComponent.sessionProvider.get() as SessionManager,
                        ContextProviders.provide(singletonComponent.contextModule),
                        component.captureVideoUseCaseProvider.get() as CaptureVideoUseCase,
                        singletonComponent.devicePermissionProvider.get() as DevicePermissions,
                        component.interstitialControllerProvider.get() as InterstitialController
                    )
                }
            }
            5 -> {
                val hiltActivity = activity as Hilt_SplashActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as SplashInjector
                    val splashActivity = hiltActivity as SplashActivity
                    val singletonComponent: AppComponent = (injector as ActivityComponentImpl).singletonComponent
                    // adsManagerProvider.get() is called twice, once for the field and once for
                    // the presenter; whether both return one AdManager depends on how that
                    // provider is scoped.
                    splashActivity.adManager = singletonComponent.adsManagerProvider.get() as AdManager
                    // getRemoteConfigForAnalytics is likewise called twice: once inside the
                    // TypedHolder next to createAppUsageCounter() and once as the last presenter
                    // argument.
                    splashActivity.presenter = SplashController(
                        singletonComponent.adsManagerProvider.get() as AdManager,
                        TypedHolder(
                            singletonComponent.createAppUsageCounter(),
                            singletonComponent.getRemoteConfigForAnalytics()
                        ),
                        singletonComponent.getRemoteConfigForAnalytics()
                    )
                }
            }
            6 -> {
                val hiltActivity = activity as Hilt_ChatLandingActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // In this branch only the flag is set; the casts still check that the
                    // component and the activity have the expected types.
                    val injector = hiltActivity.generatedComponent() as ChatLandingInjector
                    val chatLandingActivity = hiltActivity as ChatLandingActivity
                }
            }
            7 -> {
                val hiltActivity = activity as Hilt_ChatsMainActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as ChatsMainInjector
                    val chatsMainActivity = hiltActivity as ChatsMainActivity
                    val component = injector as ActivityComponentImpl
                    component.singletonComponent.rewardedProvider.get() as FirebaseAuthHelper
                    // avatarLoader comes from secureMessagesProvider on the singleton component,
                    // the same provider the image, chat room and settings branches use.
                    chatsMainActivity.avatarLoader = component.singletonComponent.secureMessagesProvider.get() as AvatarLoader
                }
            }
            8 -> {
                val hiltActivity = activity as Hilt_ChangeAvatarActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // As in the chat landing branch, only the flag is set and the two casts are
                    // checked.
                    val injector = hiltActivity.generatedComponent() as ChangeAvatarInjector
                    val changeAvatarActivity = hiltActivity as ChangeAvatarActivity
                }
            }
            9 -> {
                val hiltActivity = activity as Hilt_AudioMessageDetailActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // The single field, downloadHelper, is read from deviceStorageProvider, which
                    // the image, chat room and video branches also use; the component cast and the
                    // activity cast happen inline.
                    val injector = hiltActivity.generatedComponent() as AudioMessageInjector
                    (hiltActivity as AudioMessageDetailActivity).downloadHelper =
                        (injector as ActivityComponentImpl).singletonComponent.deviceStorageProvider.get() as DownloadHelper
                }
            }
            10 -> {
                val hiltActivity = activity as Hilt_QuaroMexActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // Only the flag is set here, with the same type checks as the chat landing
                    // branch.
                    val injector = hiltActivity.generatedComponent() as QuaroMexInjector
                    val quaroMexActivity = hiltActivity as QuaroMexActivity
                }
            }
            11 -> {
                val hiltActivity = activity as Hilt_ChatFilePickerActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // As in the chat landing branch, only the flag is set and the casts are
                    // checked.
                    val injector = hiltActivity.generatedComponent() as ChatFilePickerInjector
                    val chatFilePickerActivity = hiltActivity as ChatFilePickerActivity
                }
            }
            12 -> {
                val hiltActivity = activity as Hilt_ImageDetailActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as ImageDetailInjector
                    val imageDetailActivity = hiltActivity as ImageDetailActivity
                    val singletonComponent: AppComponent = (injector as ActivityComponentImpl).singletonComponent
                    // Two singleton-level fields, avatarLoader then downloadHelper, are read from
                    // the same providers the chat room branch uses.
                    imageDetailActivity.avatarLoader = singletonComponent.secureMessagesProvider.get() as AvatarLoader
                    imageDetailActivity.downloadHelper = singletonComponent.deviceStorageProvider.get() as DownloadHelper
                }
            }
            13 -> {
                val hiltActivity = activity as Hilt_RedirectMessagesToActivity
                if (!hiltActivity.injected) {
                    // Only the flag is set for this activity, alongside the type checks from the
                    // casts.
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as RedirectMessagesInjector
                    val redirectMessagesToActivity = hiltActivity as RedirectMessagesToActivity
                }
            }
            14 -> {
                val hiltActivity = activity as Hilt_ChatRoomActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // Four fields are assigned in this branch, the most of any branch after the
                    // calculator branch's six.
                    val injector = hiltActivity.generatedComponent() as ChatRoomInjector
                    val chatRoomActivity = hiltActivity as ChatRoomActivity
                    val component = injector as ActivityComponentImpl
                    val singletonComponent: AppComponent = component.singletonComponent
                    // Three fields come from the singleton component, and roomSupport comes from
                    // the activity component's roomSupportProvider.
                    chatRoomActivity.avatarLoader = singletonComponent.secureMessagesProvider.get() as AvatarLoader
                    chatRoomActivity.videoThumbnailProvider =
                        singletonComponent.thumbnailProvider.get() as VideoThumbnailProvider
                    chatRoomActivity.downloadHelper = singletonComponent.deviceStorageProvider.get() as DownloadHelper
                    chatRoomActivity.roomSupport = component.roomSupportProvider.get() as ChatRoomSupport
                }
            }
            15 -> {
                val hiltActivity = activity as Hilt_VideoDetailActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // Like the audio branch, the only field is downloadHelper from
                    // deviceStorageProvider.
                    val injector = hiltActivity.generatedComponent() as VideoDetailInjector
                    (hiltActivity as VideoDetailActivity).downloadHelper =
                        (injector as ActivityComponentImpl).singletonComponent.deviceStorageProvider.get() as DownloadHelper
                }
            }
            16 -> {
                val hiltActivity = activity as Hilt_CreatePrivateRoomActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // Only the flag is set for this activity, as in the chat landing branch.
                    val injector = hiltActivity.generatedComponent() as CreatePrivateRoomInjector
                    val createPrivateRoomActivity = hiltActivity as CreatePrivateRoomActivity
                }
            }
            17 -> {
                val hiltActivity = activity as Hilt_InviteFriendsActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // appSettings is the only field, read from appStorePropertiesProvider on the
                    // singleton component.
                    val injector = hiltActivity.generatedComponent() as InviteFriendsInjector
                    (hiltActivity as InviteFriendsActivity).appSettings =
                        (injector as ActivityComponentImpl).singletonComponent.appStorePropertiesProvider.get() as AppSettings
                }
            }
            18 -> {
                val hiltActivity = activity as Hilt_SettingsActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as SettingsInjector
                    val settingsActivity = hiltActivity as SettingsActivity
                    val component = injector as ActivityComponentImpl
                    val singletonComponent: AppComponent = component.singletonComponent
                    // AppServices is assembled by hand from three singleton-level objects in
                    // constructor order: the FirebaseAuthHelper from rewardedProvider, the
                    // ChatRepository from bannerProvider and the ChatPreferencesStore from
                    // nativeAdProvider.
                    settingsActivity.appServices = AppServices(
                        singletonComponent.rewardedProvider.get() as FirebaseAuthHelper,
                        singletonComponent.bannerProvider.get() as ChatRepository,
                        singletonComponent.nativeAdProvider.get() as ChatPreferencesStore
                    )
                    // avatarLoader is assigned after appServices, and both reads go through the
                    // same singleton component.
                    settingsActivity.avatarLoader = singletonComponent.secureMessagesProvider.get() as AvatarLoader
                }
            }
            else -> {
                // Every type without its own case, including values above 18 or below 0, lands
                // here, so such a listener must be paired with a SignInActivity.
                val hiltActivity = activity as Hilt_SignInActivity
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    val injector = hiltActivity.generatedComponent() as SignInInjector
                    val signInActivity = hiltActivity as SignInActivity
                    val component = injector as ActivityComponentImpl
                    // MultiAdapter wraps the FirebaseAuthHelper from rewardedProvider, the same
                    // provider the settings branch reads.
                    signInActivity.multiAdapter =
                        MultiAdapter(component.singletonComponent.rewardedProvider.get() as FirebaseAuthHelper)
                }
            }
        }
    }
}
