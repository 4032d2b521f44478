/*
 * Base dialog fragment that hooks one of nine concrete dialogs and fragments into Hilt dependency
 * injection, the concrete type being picked by the integer variant passed to the constructor. On
 * attach it wraps the host context in a Hilt FragmentContextWrapper, caches it, and then calls
 * inject, which gets the generated component through a lazily created FragmentComponentManager and
 * assigns presenters and services into fields of the concrete subclass. getContext and
 * onGetLayoutInflater hand out the wrapped context instead of the plain one, and the default
 * ViewModel factory is routed through ChatMediaUtils. The component manager, the wrapped context,
 * the disableGetContextFix flag and the injected flag are state that every variant uses the same
 * way.
 */
package app.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsTracker;
import app.avatar.AvatarLoader;
import app.contacts2.CreateContactOptionsDialog;
import app.createfile.ui.CreateFileDialog;
import app.createfile.ui.CreateFilePresenter;
import app.di.ActivityComponentImpl;
import app.di.AppComponent;
import app.di.ServiceFactory;
import app.di.executors.ChatMediaUtils;
import device.DeviceCapabilities;
import app.media.metadata.Formatter;
import app.media.metadata.MetadataParser;
import app.movefolder.MoveFolderViewModelFactory;
import app.di.FragmentInjector;
import app.permissions.storage.StoragePermissionState;
import app.vault.data.VaultDataQueries;
import app.vault.details.FileDetailsRenderer;
import app.vault.details.FileMetadataDialog;
import com.garlano.calculatorvault.screens.main.ResetPinTutorialMessage;
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment;
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog;
import app.contacts2.CreateContactOptionsPresenter;
import components.DialogLifecycleCallback;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import folder.create.CreateFolderFragment;
import folder.create.CreateFolderPresenter;
import providers.PresenterFactory;
import room.members.RoomMembersDialog;
import roompassword.RoomPasswordDialogFragment;
import schedulers.SchedulerProvider;
import hub.FirebaseHub;
import vault.data.ContentVault;

public abstract class InjectableFragment extends DialogFragment implements DialogLifecycleCallback {
    /**
     * The variant fixes, for the life of the instance, which branch every switch below takes.
     * Values 0 to 7 pick one concrete fragment each, and any other value, negatives included,
     * falls to the default branch, which treats this as a RoomPasswordDialogFragment. The lock
     * object is created here so that lazy creation of the component manager has a monitor before
     * any call can need it. injected starts false so that the first attach performs injection.
     */
    public InjectableFragment(int variant) {
        super();
        this.variant = variant;
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Double-checked lazy creation. The unsynchronized null test skips the lock once the manager
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * building a manager. The field is volatile, so a thread that skips the lock still sees a
     * fully built manager. All five lazyComponentManager methods and the inline branches of
     * componentManager share this one field, so whichever runs first creates the only instance.
     */
    private final FragmentComponentManager lazyComponentManagerA() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Same lazy creation as lazyComponentManagerA, reached from componentManager for variant 1.
     */
    private final FragmentComponentManager lazyComponentManagerB() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Same lazy creation as lazyComponentManagerA, reached from componentManager for variant 2.
     */
    private final FragmentComponentManager lazyComponentManagerC() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Same lazy creation as lazyComponentManagerA, reached from componentManager for variant 3.
     */
    private final FragmentComponentManager lazyComponentManagerD() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Same lazy creation as lazyComponentManagerA, reached from componentManager for variant 4.
     */
    private final FragmentComponentManager lazyComponentManagerE() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Returns the single FragmentComponentManager for this fragment and creates it on first use.
     * Variants 0 to 4 go through the lazyComponentManager helpers, and the rest inline the same
     * double-checked pattern, so the result does not depend on the variant.
     */
    public final FragmentComponentManager componentManager() {
        switch (this.variant) {
            case 0:
                return this.lazyComponentManagerA();
            case 1:
                return this.lazyComponentManagerB();
            case 2:
                return this.lazyComponentManagerC();
            case 3:
                return this.lazyComponentManagerD();
            case 4:
                return this.lazyComponentManagerE();
            // Variants 5 to 7 and the default branch repeat the double-checked creation inline, on
            // the same field and under the same lock.
            case 5:
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            this.componentManager = this.createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 6:
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            this.componentManager = this.createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 7:
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            this.componentManager = this.createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            default:
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            this.componentManager = this.createComponentManager();
                        }
                    }
                }
                return this.componentManager;
        }
    }

    /**
     * Delegates to the component manager, so the first call here also creates the manager. inject
     * casts the returned object to FragmentInjector and to ServiceFactory, so the component must
     * be both for injection to succeed.
     */
    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0: return this.componentManager().generatedComponent();
            case 1: return this.componentManager().generatedComponent();
            case 2: return this.componentManager().generatedComponent();
            case 3: return this.componentManager().generatedComponent();
            case 4: return this.componentManager().generatedComponent();
            case 5: return this.componentManager().generatedComponent();
            case 6: return this.componentManager().generatedComponent();
            case 7: return this.componentManager().generatedComponent();
            default: return this.componentManager().generatedComponent();
        }
    }

    /**
     * Returns the cached Hilt context wrapper rather than the host context, so code that calls
     * getContext resolves dependencies through the fragment component. When the fragment is not
     * attached, super.getContext is null and the result is null. The exception is when an earlier
     * initContext call set disableGetContextFix: then the wrapper cached during attach is returned
     * even while detached. The initContext method chosen per variant differs in name only, since
     * all nine have the same body.
     */
    @Override
    public final Context getContext() {
        switch (this.variant) {
            case 0: {
                Context result;
                // Example: before the first attach, super.getContext is null and
                // disableGetContextFix is still false, so null comes back and no wrapper is
                // created. During and after attach the first test passes, and the stored wrapper
                // is returned.
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextA();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
            case 1: {
                Context result;
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextE();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
            case 2: {
                Context result;
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextH();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
            case 3: {
                Context result;
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextI();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
            case 4: {
                Context result;
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextB();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
            case 5: {
                Context result;
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextC();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
            case 6: {
                Context result;
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextD();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
            case 7: {
                Context result;
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextF();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
            default: {
                Context result;
                if (super.getContext() != null || this.disableGetContextFix) {
                    this.initContextG();
                    result = this.componentContext;
                } else {
                    result = null;
                }
                return result;
            }
        }
    }

    /**
     * Wraps the default ViewModel factory through ChatMediaUtils.getFragmentFactory, so ViewModels
     * created for this fragment go through that path. The wrapping is the same for every variant.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.variant) {
            case 0:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 3:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 4:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 5:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 6:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 7:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return ChatMediaUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Builds a new FragmentComponentManager bound to this fragment. Callers that go through
     * componentManager share one instance, while each direct call to this public method returns a
     * separate one.
     */
    public final FragmentComponentManager createComponentManager() {
        switch (this.variant) {
            case 0:
                return new FragmentComponentManager(this);
            case 1:
                return new FragmentComponentManager(this);
            case 2:
                return new FragmentComponentManager(this);
            case 3:
                return new FragmentComponentManager(this);
            case 4:
                return new FragmentComponentManager(this);
            case 5:
                return new FragmentComponentManager(this);
            case 6:
                return new FragmentComponentManager(this);
            case 7:
                return new FragmentComponentManager(this);
            default:
                return new FragmentComponentManager(this);
        }
    }

    /**
     * Creates the context wrapper only once: because of the null check, later calls keep the first
     * wrapper, including calls from the second onAttach overload and from every getContext. It
     * reads super.getContext, so it has to run after super.onAttach has given the fragment a host
     * context.
     */
    public final void initContextA() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            // The cast relies on createContextWrapper returning a
            // ViewComponentManager.FragmentContextWrapper, which pairs the host context with this
            // fragment.
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            // The flag is computed only together with the wrapper, so it keeps the value read at
            // the first attach. getContext consults it to decide whether to return the wrapper
            // while detached.
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as initContextA; used by getContext and onAttach for variant 4.
     */
    public final void initContextB() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as initContextA; used by getContext and onAttach for variant 5.
     */
    public final void initContextC() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as initContextA; used by getContext and onAttach for variant 6.
     */
    public final void initContextD() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as initContextA; used by getContext and onAttach for variant 1.
     */
    public final void initContextE() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Gives the fragment's layouts an inflater whose context is a Hilt wrapper around the base
     * inflater, so views inflated for this fragment see the fragment component. Unlike
     * initContext, this wraps again on every call and neither reads nor sets componentContext.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (this.variant) {
            case 0: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                // cloneInContext leaves the base inflater from super unchanged and returns a copy
                // bound to the wrapper.
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
            case 1: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
            case 2: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
            case 3: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
            case 4: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
            case 5: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
            case 6: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
            case 7: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
            default: {
                LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
                return base.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this));
            }
        }
    }

    /**
     * Attach path for the Context overload. super.onAttach runs first, so super.getContext is
     * non-null when the wrapper is built. The wrapper is then created and the fields are injected,
     * so the injected fields are set before onCreate runs.
     */
    @Override
    public final void onAttach(Context context) {
        switch (this.variant) {
            case 0: {
                super.onAttach(context);
                this.initContextA();
                // inject is reached on every attach, but its injected flag means only the first
                // call assigns fields.
                this.inject();
                break;
            }
            case 1: {
                super.onAttach(context);
                this.initContextE();
                this.inject();
                break;
            }
            case 2: {
                super.onAttach(context);
                this.initContextH();
                this.inject();
                break;
            }
            case 3: {
                super.onAttach(context);
                this.initContextI();
                this.inject();
                break;
            }
            case 4: {
                super.onAttach(context);
                this.initContextB();
                this.inject();
                break;
            }
            case 5: {
                super.onAttach(context);
                this.initContextC();
                this.inject();
                break;
            }
            case 6: {
                super.onAttach(context);
                this.initContextD();
                this.inject();
                break;
            }
            case 7: {
                super.onAttach(context);
                this.initContextF();
                this.inject();
                break;
            }
            default: {
                super.onAttach(context);
                this.initContextG();
                this.inject();
                break;
            }
        }
    }

    /**
     * Attach path for the Activity overload, which adds a guard against reuse: once a wrapper
     * exists, the activity behind it must be the one now attaching. initContext keeps an existing
     * wrapper and inject runs only once. So running this overload after the Context overload, or
     * attaching twice to the same activity, builds nothing new.
     */
    @Override
    public final void onAttach(Activity activity) {
        boolean sameContext;
        switch (this.variant) {
            case 0: {
                super.onAttach(activity);
                // Example: the first attach to activity X stores a componentContext whose activity
                // is X. A later attach to X passes. An attach to a new activity Y makes
                // sameContext false, because nothing here resets componentContext. The null case
                // lets the very first attach through.
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                // The result is handed to ChatMediaUtils.checkState together with the message,
                // before any wrapper or injection work for this attach.
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextA();
                this.inject();
                break;
            }
            case 1: {
                super.onAttach(activity);
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextE();
                this.inject();
                break;
            }
            case 2: {
                super.onAttach(activity);
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextH();
                this.inject();
                break;
            }
            case 3: {
                super.onAttach(activity);
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextI();
                this.inject();
                break;
            }
            case 4: {
                super.onAttach(activity);
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextB();
                this.inject();
                break;
            }
            case 5: {
                super.onAttach(activity);
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextC();
                this.inject();
                break;
            }
            case 6: {
                super.onAttach(activity);
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextD();
                this.inject();
                break;
            }
            case 7: {
                super.onAttach(activity);
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextF();
                this.inject();
                break;
            }
            default: {
                super.onAttach(activity);
                sameContext = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
                ChatMediaUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initContextG();
                this.inject();
                break;
            }
        }
    }

    /**
     * Same body as initContextA; used by getContext and onAttach for variant 7.
     */
    public final void initContextF() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as initContextA; used by getContext and onAttach for the default variant.
     */
    public final void initContextG() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as initContextA; used by getContext and onAttach for variant 2.
     */
    public final void initContextH() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as initContextA; used by getContext and onAttach for variant 3.
     */
    public final void initContextI() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FirebaseHub.isGetContextFixDisabled(super.getContext());
        }
    }

    // Each variant fills the injected fields of one concrete fragment, only once.
    public final void inject() {
        // In each branch the injected flag is set before the component is fetched and before this
        // is cast, so a branch never runs a second time, even if an earlier run stopped with an
        // exception. Each cast of this needs the instance to be the concrete class for its
        // variant; otherwise a ClassCastException is thrown. Where a branch builds a presenter it
        // uses new, so each fragment instance gets its own, while other values come from the
        // component's providers.
        switch (this.variant) {
            // Variant 0, ResetPinTutorialMessage: only its remoteConfig field is set, from the app
            // component's getRemoteConfigForSettings.
            case 0:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    ((ResetPinTutorialMessage) this).remoteConfig = ((ServiceFactory) injector).appComponent.getRemoteConfigForSettings();
                    break;
                }
                break;
            // Variant 1, FileMetadataDialog: the renderer mixes app-level values (the scheduler
            // provider, the PresenterFactory result and the logger from crashReporterProvider)
            // with a metadata parser and a formatter. The parser and formatter come from the
            // activity component, so this branch needs the ServiceFactory's activityComponent as
            // well as its appComponent.
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    FileMetadataDialog dialog = (FileMetadataDialog) this;
                    ServiceFactory factory = (ServiceFactory) injector;
                    AppComponent appComponent = factory.appComponent;
                    ActivityComponentImpl activityComponent = factory.activityComponent;
                    dialog.presenter = new FileDetailsRenderer((SchedulerProvider) appComponent.schedulerProviderProvider.get(),
                            PresenterFactory.create(appComponent.appModule),
                            (MetadataParser) activityComponent.metadataParserProvider.get(),
                            (Formatter) activityComponent.formatterProvider.get(),
                            (app.logging.AppLogger) appComponent.crashReporterProvider.get());
                    break;
                }
                break;
            // Variant 2, MoveToFolderFragment: the presenter gets a new VaultDataQueries over the
            // room database provider's value. It is built with 10 here, while variant 6 passes 8.
            case 2:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    MoveToFolderFragment fragment = (MoveToFolderFragment) this;
                    ServiceFactory factory = (ServiceFactory) injector;
                    AppComponent appComponent = factory.appComponent;
                    fragment.presenter = new MoveFolderViewModelFactory((SchedulerProvider) appComponent.schedulerProviderProvider.get(),
                            PresenterFactory.create(appComponent.appModule),
                            new VaultDataQueries((ContentVault) factory.appComponent.roomDatabaseProvider.get(), 10));
                    break;
                }
                break;
            // Variant 3, CheckWriteStoragePermissionDialog: the presenter is a new
            // StoragePermissionState built with 4, and it takes no values from the component.
            case 3:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    CheckWriteStoragePermissionDialog dialog = (CheckWriteStoragePermissionDialog) this;
                    dialog.presenter = new StoragePermissionState(4);
                    break;
                }
                break;
            // Variant 4, CreateContactOptionsDialog: the presenter is passed in through
            // setPresenter rather than written to a field.
            case 4:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    CreateContactOptionsDialog dialog = (CreateContactOptionsDialog) this;
                    dialog.setPresenter(new CreateContactOptionsPresenter());
                    break;
                }
                break;
            // Variant 5, CreateFileDialog: two fields are set. The presenter is built from the
            // PresenterFactory result and a DeviceCapabilities value, and analytics comes from the
            // analytics tracker provider.
            case 5:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    CreateFileDialog dialog = (CreateFileDialog) this;
                    AppComponent appComponent = ((ServiceFactory) injector).appComponent;
                    dialog.presenter = new CreateFilePresenter(PresenterFactory.create(appComponent.appModule),
                            (DeviceCapabilities) appComponent.appLoggerProvider.get());
                    dialog.analytics = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
                    break;
                }
                break;
            // Variant 6, CreateFolderFragment: the presenter gets its own VaultDataQueries built
            // with 8, and analytics comes from the same provider as in variant 5.
            case 6:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    CreateFolderFragment fragment = (CreateFolderFragment) this;
                    AppComponent appComponent = ((ServiceFactory) injector).appComponent;
                    fragment.presenter = new CreateFolderPresenter((SchedulerProvider) appComponent.schedulerProviderProvider.get(),
                            PresenterFactory.create(appComponent.appModule),
                            new VaultDataQueries((ContentVault) appComponent.roomDatabaseProvider.get(), 8));
                    fragment.analytics = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
                    break;
                }
                break;
            // Variant 7, RoomMembersDialog: the presenter is a CreateFilePresenter made through
            // its one-argument constructor, and glideDecoderHelper is set to the AvatarLoader from
            // the app component.
            case 7:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    RoomMembersDialog dialog = (RoomMembersDialog) this;
                    AppComponent appComponent = ((ServiceFactory) injector).appComponent;
                    dialog.presenter = new CreateFilePresenter(PresenterFactory.create(appComponent.appModule));
                    dialog.glideDecoderHelper = (AvatarLoader) appComponent.avatarLoaderProvider.get();
                    break;
                }
                break;
            // Every other variant value lands here and is treated as a RoomPasswordDialogFragment.
            // The branch marks the instance injected and checks its type through the cast, but
            // writes no field.
            default:
                if (!this.injected) {
                    this.injected = true;
                    FragmentInjector injector = (FragmentInjector) this.generatedComponent();
                    RoomPasswordDialogFragment fragment = (RoomPasswordDialogFragment) this;
                    break;
                }
                break;
        }
    }

  // Selects which concrete fragment this instance injects.
  public final int variant;
  /**
   * Created once by componentManager under componentLock. It is volatile so that the lock-free
   * first null check sees a completely constructed manager.
   */
  public volatile FragmentComponentManager componentManager;
  /**
   * Monitor for every lazy creation of componentManager, shared by the paths of all variants.
   */
  public final Object componentLock;
  /**
   * Set from FirebaseHub.isGetContextFixDisabled when the wrapper is first built. When true,
   * getContext returns the cached wrapper even after super.getContext has become null.
   */
  public boolean disableGetContextFix;
  /**
   * Guards inject so that fields are assigned once per instance. It is never reset, so a
   * re-attached instance keeps its first injection.
   */
  public boolean injected;
  /**
   * Hilt wrapper around the first host context, returned by getContext. Once it is non-null,
   * onAttach(Activity) checks every later attach against its activity.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;
}
