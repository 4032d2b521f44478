/*
 * Builds the activity-scope dependency graph. The constructor stores the app-wide and retained
 * components, the activity, the registry, the companion and the saved-state holder. It then
 * creates thirteen activity-level providers, each a SwitchingProvider wrapped in DoubleCheck, so
 * each yields one cached instance for the life of this component. fragmentComponentBuilder hands
 * this component, together with the app component, to every fragment builder it makes.
 * createViewModelFactory bundles the view model key set with a builder that links view model
 * components to the app and retained components.
 */
package app.di;

import android.app.Activity;

import app.registry.AppRegistry;

import app.ads.touch.ChatRoomCompanion;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import jj.ViewModelComponentBuilder;

import com.google.common.collect.ImmutableSet;

import app.util2.TypedHolder;

public final class ActivityComponentImpl implements ActivityInjector, dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
    public final ActivityComponentImpl self = this;
    public final AppComponent singletonComponent;
    /**
     * Holds the activity-retained component; createViewModelFactory hands it to the view model
     * builder as retainedComponent.
     */
    public final ActivityRetainedComponentImpl viewModelComponent;
    /**
     * Each provider field is a DoubleCheck wrapper, so nothing is built during construction: the
     * first get() builds the object, and later calls return that same object for as long as this
     * component lives.
     */
    public final javax.inject.Provider<Object> calculatorInterstitialProvider;
    public final javax.inject.Provider<Object> capturePhotoUseCaseProvider;
    public final javax.inject.Provider<Object> cameraPhotoIntentProvider;
    public final javax.inject.Provider<Object> activityProvider;
    public final javax.inject.Provider<Object> interstitialControllerProvider;
    public final javax.inject.Provider<Object> captureVideoUseCaseProvider;
    public final javax.inject.Provider<Object> cameraVideoIntentProvider;
    public final javax.inject.Provider<Object> roomSupportProvider;
    public final javax.inject.Provider<Object> appRaterProvider;
    public final javax.inject.Provider<Object> appRaterIntentProvider;
    public final javax.inject.Provider<Object> metadataParserProvider;
    public final javax.inject.Provider<Object> formatterProvider;
    public final javax.inject.Provider<Object> transformListenerProvider;
    public final AppRegistry appRegistry;
    public final Activity activity;
    public final ChatRoomCompanion chatRoomCompanion;
    public final SavedStateHandleHolder savedState;

    /**
     * The plain fields are assigned before any provider is created, so every one of them is
     * already set by the time this is handed to a SwitchingProvider.
     */
    public ActivityComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, ChatRoomCompanion chatRoomCompanion, AppRegistry appRegistry, SavedStateHandleHolder savedStateHolder, Activity activity) {
        this.singletonComponent = appComponent;
        this.viewModelComponent = activityRetainedComponentImpl;
        this.appRegistry = appRegistry;
        this.activity = activity;
        this.chatRoomCompanion = chatRoomCompanion;
        this.savedState = savedStateHolder;
        // Each index 0 to 12 is built once and stored in its named field. Keep that pairing,
        // since the creation order here is not numeric. All of these use mode 0, while
        // ViewModelProviderFactory uses mode 1 for its own providers.
        this.calculatorInterstitialProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 0, 0));
        this.activityProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 3, 0));
        this.cameraPhotoIntentProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 2, 0));
        this.capturePhotoUseCaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 1, 0));
        this.interstitialControllerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 4, 0));
        this.cameraVideoIntentProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 6, 0));
        this.captureVideoUseCaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 5, 0));
        this.roomSupportProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 7, 0));
        this.appRaterIntentProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 9, 0));
        this.appRaterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 8, 0));
        this.metadataParserProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 10, 0));
        this.formatterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 11, 0));
        this.transformListenerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, this, 12, 0));
    }

    @Override
    public FragmentCBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder(singletonComponent, this);
    }

    public final TypedHolder createViewModelFactory() {
        // The fourteen view model class names go into an ImmutableSet, which keeps insertion
        // order; the first six are separate arguments and the rest arrive as the varargs array,
        // read as one sequence. ViewModelProviderFactory has exactly fourteen providers keyed by
        // position in this list, so adding, removing or reordering a name needs the matching
        // change there.
        ImmutableSet<String> s = ImmutableSet.of("com.garlano.calculatorvault.screens.main.apprater.AppRaterViewModel", "com.garlano.chats.screens.main.chat.audio.AudioMessageDetailViewModel", "com.garlano.chats.screens.main.chat.quaromex.QuaroMexViewModel", "com.garlano.chats.screens.main.changeavatar.ChangeAvatarViewModel", "com.garlano.chats.screens.main.chat.file_picker_activity.tabs.ChatFilePickerVaultViewModel", "com.garlano.chats.screens.main.chat.file_picker_activity.ChatFilePickerViewModel", new String[]{"com.garlano.chats.screens.main.chat.room.ChatRoomViewModel", "com.garlano.chats.screens.main.ChatsMainActivityViewModel", "com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomViewModel", "com.garlano.chats.screens.main.chat.image.ImageDetailViewModel", "com.garlano.chats.screens.main.chat.redirect_messages.RedirectMessagesToViewModel", "com.garlano.chats.screens.main.settings.SettingsViewModel", "com.garlano.chats.screens.signIn.SignInActivityViewModel", "com.garlano.chats.screens.main.chat.video.VideoDetailViewModel"});
        // The builder gets the app component and the retained component, so view model components
        // made from it later share those same two parents.
        ViewModelComponentBuilder factoryBuilder = new ViewModelComponentBuilder();
        factoryBuilder.singletonComponent = this.singletonComponent;
        factoryBuilder.retainedComponent = this.viewModelComponent;
        return new TypedHolder(23, s, factoryBuilder);
    }
}
