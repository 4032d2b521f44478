package app.di;

import android.app.Activity;

import ab.AppRegistry;

import app.ads.touch.ChatRoomCompanion;

import b3.SavedStateHolder;

import jj.ViewModelComponentBuilder;

import kg.SessionStore;

import app.util2.TypedHolder;

/**
 * Activity-level component: owns thirteen wrapped providers and builds the view-model factory from
 * the singleton and retained components.
 */
public final class ActivityComponentImpl implements app.vault.calculator.ActivityInjector, app.hilt.fragment.ActivityInjector, app.capture.ActivityInjector,
        app.capture2.ActivityInjector, splash.ActivityInjector, app.lambda.ActivityInjector, app.chats.ui.ActivityInjector, p9.ActivityInjector,
        app.chat.audio.ActivityInjector, quaromex.ActivityInjector, t9.ActivityInjector, app.imagedetail.ActivityInjector, app.chats.ui2.ActivityInjector,
        app.chat.room.ActivityInjector, videodetail.ActivityInjector, app.privateroom.ActivityInjector, roompassword.ActivityInjector, app.settings.ui.ActivityInjector,
        app.signin.ActivityInjector, yl.ActivityViewModelEntryPoint, dagger.hilt.android.internal.managers.h_2,
        am.ComponentMarker {
    public final ActivityComponentImpl self = this;
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponentImpl viewModelComponent;
    public final dm.InstanceProvider provider0;
    public final dm.InstanceProvider provider1;
    public final dm.InstanceProvider provider2;
    public final dm.InstanceProvider provider3;
    public final dm.InstanceProvider provider4;
    public final dm.InstanceProvider provider5;
    public final dm.InstanceProvider provider6;
    public final dm.InstanceProvider provider7;
    public final dm.InstanceProvider provider8;
    public final dm.InstanceProvider provider9;
    public final dm.InstanceProvider provider10;
    public final dm.InstanceProvider provider11;
    public final dm.InstanceProvider provider12;
    public final AppRegistry appRegistry;
    public final Activity activity;
    public final ChatRoomCompanion chatRoomCompanion;
    public final SavedStateHolder savedState;

    public ActivityComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, ChatRoomCompanion chatRoomCompanion, AppRegistry appRegistry, SavedStateHolder savedStateHolder, Activity activity) {
        // Plain fields are assigned first so they are already set when this component is handed to
        // the providers below.
        this.singletonComponent = appComponent;
        this.viewModelComponent = activityRetainedComponentImpl;
        this.appRegistry = appRegistry;
        this.activity = activity;
        this.chatRoomCompanion = chatRoomCompanion;
        this.savedState = savedStateHolder;
        // Each index 0 to 12 is built once and stored in the field of the same number. Keep that
        // pairing, since the creation order here is not numeric. All of these use mode 0, while
        // ViewModelProviderFactory uses mode 1 for its own providers.
        this.provider0 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 0, 0));
        this.provider3 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 3, 0));
        this.provider2 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 2, 0));
        this.provider1 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 1, 0));
        this.provider4 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 4, 0));
        this.provider6 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 6, 0));
        this.provider5 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 5, 0));
        this.provider7 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 7, 0));
        this.provider9 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 9, 0));
        this.provider8 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 8, 0));
        this.provider10 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 10, 0));
        this.provider11 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 11, 0));
        this.provider12 = bm.ScopedProvider.of(new SwitchingProvider(appComponent, this, 12, 0));
    }

    /**
     * Returns a new factory holder on each call. The builder receives the singleton and retained
     * components this activity was created with.
     */
    public final TypedHolder createViewModelFactory() {
        // Six names are passed directly and eight in the array, 6 + 8 = 14 in all. That is the
        // same count as the providers in ViewModelProviderFactory.
        SessionStore s = SessionStore.of("com.garlano.calculatorvault.screens.main.apprater.AppRaterViewModel", "com.garlano.chats.screens.main.chat.audio.AudioMessageDetailViewModel", "com.garlano.chats.screens.main.chat.quaromex.QuaroMexViewModel", "com.garlano.chats.screens.main.changeavatar.ChangeAvatarViewModel", "com.garlano.chats.screens.main.chat.file_picker_activity.tabs.ChatFilePickerVaultViewModel", "com.garlano.chats.screens.main.chat.file_picker_activity.ChatFilePickerViewModel", new String[]{"com.garlano.chats.screens.main.chat.room.ChatRoomViewModel", "com.garlano.chats.screens.main.ChatsMainActivityViewModel", "com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomViewModel", "com.garlano.chats.screens.main.chat.image.ImageDetailViewModel", "com.garlano.chats.screens.main.chat.redirect_messages.RedirectMessagesToViewModel", "com.garlano.chats.screens.main.settings.SettingsViewModel", "com.garlano.chats.screens.signIn.SignInActivityViewModel", "com.garlano.chats.screens.main.chat.video.VideoDetailViewModel"});
        ViewModelComponentBuilder factoryBuilder = new ViewModelComponentBuilder();
        factoryBuilder.singletonComponent = this.singletonComponent;
        factoryBuilder.retainedComponent = this.viewModelComponent;
        return new TypedHolder(23, s, factoryBuilder);
    }
}
