/*
 * Wires one of many screens into the dependency graph: the int passed to the constructor picks
 * which concrete fragment this object is, and almost every method switches on it. Attach runs in a
 * fixed order: the base attach, then one-time creation of the context wrapper in componentContext,
 * then injectFragment, which builds that screen's presenter and sets its analytics, ad and config
 * fields. injectFragment reaches the graph through generatedComponent, getComponentManager and
 * createComponentManager. The manager is created lazily under mLock into one shared field, so each
 * instance ends up with a single manager whatever branch first asks for it. getContext hands out
 * the wrapper rather than the base context, and the injected and componentContext checks make
 * repeated attach calls harmless.
 */
package app.hilt.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import components.DialogLifecycleCallback;

import app.di.executors.ChatMediaUtils;

import hub.FirebaseHub;

import app.di.ActivityComponentImpl;
import app.di.AppComponent;
import app.di.ServiceFactory;

import schedulers.SchedulerProvider;

import app.scope.CoroutineScopeHolder;

import providers.PresenterFactory;

import app.ads.config.AdsConfigRepository;

import app.config.ApplicationHolder;
import app.config.SettingsHolder;

import vault.data.ContentVault;

import app.vault.folders.DefaultFolderInitializer;

import auth.UserAuthenticator;

import app.rater2.AppRater;

import app.analytics.AnalyticsManager;

import app.vault.data.VaultDataQueries;

import app.ads2.InterstitialController;

import app.analytics2.AnalyticsTracker;

import ads.AdManager;

import app.audios.AudiosFragment;
import app.audios.AudiosPresenter;

import app.di.FragmentInjector;
import app.audio.DetailPresenter;

import app.vault.usecase.VaultItemDeleter;
import app.vault.usecase.VaultItemRestorer;

import app.importaudio.ImportAudioPresenter;

import app.media.StoragePermissions;
import app.media.FileScanner;
import app.media.ImagesDataSource;
import app.media.MediaStoreHelper;
import app.media.VaultFilesystem;

import app.bridge.MultiAdapter;

import app.vault.media.AudioFileHandler;
import app.vault.media.DocumentFileHandler;
import app.vault.media.FileMetadataDispatcher;
import app.vault.media.ImageFileHandler;
import app.vault.media.VideoRemover;

import app.logging.AppLogger;

import app.contacts.ListContactsPresenter;

import app.contactdetail.ContactDetailPresenter;

import app.contact.ui.ContactImportPresenter;

import app.contacts5.ContactDetailsLoader;

import contacts.ContactNewViewModel;

import documents.list.DocumentsListFragment;

import app.dialogs.DocumentDetailViewModel;

import app.media.metadata.Formatter;
import app.media.metadata.MetadataParser;

import app.importdocument.ImportDocumentPresenter;

import app.folder.ui.FolderFilesPresenter;

import vault.sync.VaultSyncer;

import app.screens.NotesViewModel;

import ads.interstitial.InterstitialViewModel;

import ids.UuidGenerator;

import vault.photos.PhotosListFragment;
import vault.photos.PhotosListPresenter;

import device.DeviceCapabilities;

import app.photodetail.PhotoDetailPresenter;

import usage.UsageTracker;

import app.imagezoom.TransformListener;

import app.importphoto.ImportPhotoPresenter;

import app.vault.list.VaultListVideosFragment;


import app.importvideo.ImportVideoPresenter;


import app.movefolder.MoveFolderViewModelFactory;


import com.garlano.calculatorvault.screens.main.VaultHomeFragment;
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment;
import com.garlano.calculatorvault.screens.main.listaudios.importaudio.ImportAudioFragment;
import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment;
import com.garlano.calculatorvault.screens.main.listcontacts.detail.ContactDetailFragment;
import com.garlano.calculatorvault.screens.main.listcontacts.importcontact.ContactImportFragment;
import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.ContactNewFragment;
import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment;
import com.garlano.calculatorvault.screens.main.listdocuments.importdocument.ImportDocumentFragment;
import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment;
import com.garlano.calculatorvault.screens.main.listnotes.ListNotesFragment;
import com.garlano.calculatorvault.screens.main.listnotes.detail.NoteDetailFragment;
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment;
import com.garlano.calculatorvault.screens.main.listphotos.importphoto.ImportPhotoFragment;
import com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment;
import com.garlano.calculatorvault.screens.main.listvideos.importvideo.ImportVideoFragment;
import com.garlano.calculatorvault.screens.main.settings.securityquestion.ChangeSecurityQuestionFragment;

// Shared base for the app's Hilt-injected fragments. The variant passed to the
// constructor selects which fragment subclass this instance is, and with it
// which dependencies are injected.
public abstract class HiltFragmentBase extends Fragment implements DialogLifecycleCallback {

    /**
     * Selects the screen this instance acts as. Values 0 through 20 each map to one fragment class
     * in injectFragment; any other value, 21 or a negative one included, takes the default
     * branches, which inject nothing. The value must match the runtime class, because each
     * injectFragment case casts this to its own class. For example, a subclass that passes 4 but
     * is not a ListContactsFragment fails at that cast with ClassCastException on first attach.
     */
    public final int variant;

    // Lazily created Hilt fragment component manager, guarded by mLock.
    public volatile FragmentComponentManager componentManager;
    /**
     * Monitor for the double-checked creation of componentManager. It is final and a fresh Object
     * for each instance, so two fragments never block on the same lock.
     */
    public final Object mLock;

    /**
     * Context wrapper built once by the init...Context methods and returned by getContext. Nothing
     * here sets it back to null, so it outlives a detach. On a later attach, onAttach(Activity)
     * compares the activity behind it with the new one.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Holds the result of checkAvailability, taken when componentContext is built. getContext uses
     * it as the second half of its null test: once it is true, getContext keeps returning
     * componentContext even while the base context is null.
     */
    public boolean contextInitialized;
    /**
     * Set to true at the start of the chosen injectFragment branch and never cleared. The
     * dependency fields are therefore assigned at most once per instance, even though onAttach can
     * run more than once.
     */
    public boolean injected;

    /**
     * Attaches in three ordered steps for every variant: the base attach, the context wrapper,
     * then injection. Injection comes last because it needs the fragment attached and the wrapper
     * already in place. Unlike onAttach(Activity), this overload does not compare an earlier
     * wrapper with the new host. The branches differ only in which init method they name, and all
     * of those have the same body acting on the same componentContext field.
     */
    @Override
    public void onAttach(Context context) {
        // Values outside 0 to 20 fall to default and call initFilePickerContext. That method has
        // the same body as the others, so the context side behaves the same for any variant.
        switch (variant) {
            case 0:
                // The base attach goes first because the init method reads super.getContext(),
                // which has a value only once the host has attached the fragment.
                super.onAttach(context);
                initVaultHomeContext();
                // Runs after the wrapper exists. On a second attach this call is reached again,
                // but injectFragment returns at once because injected is already true.
                injectFragment();
                return;
            case 1:
                super.onAttach(context);
                initAudioListContext();
                injectFragment();
                return;
            case 2:
                super.onAttach(context);
                initAudioDetailContext();
                injectFragment();
                return;
            case 3:
                super.onAttach(context);
                initImportAudioContext();
                injectFragment();
                return;
            case 4:
                super.onAttach(context);
                initListContactsContext();
                injectFragment();
                return;
            case 5:
                super.onAttach(context);
                initContactDetailContext();
                injectFragment();
                return;
            case 6:
                super.onAttach(context);
                initContactImportContext();
                injectFragment();
                return;
            case 7:
                super.onAttach(context);
                initContactNewContext();
                injectFragment();
                return;
            case 8:
                super.onAttach(context);
                initDocumentListContext();
                injectFragment();
                return;
            case 9:
                super.onAttach(context);
                initDocumentDetailContext();
                injectFragment();
                return;
            case 10:
                super.onAttach(context);
                initImportDocumentContext();
                injectFragment();
                return;
            case 11:
                super.onAttach(context);
                initFolderFilesContext();
                injectFragment();
                return;
            case 12:
                super.onAttach(context);
                initListNotesContext();
                injectFragment();
                return;
            case 13:
                super.onAttach(context);
                initNoteDetailContext();
                injectFragment();
                return;
            case 14:
                super.onAttach(context);
                initPhotoListContext();
                injectFragment();
                return;
            case 15:
                super.onAttach(context);
                initPhotoDetailContext();
                injectFragment();
                return;
            case 16:
                super.onAttach(context);
                initImportPhotoContext();
                injectFragment();
                return;
            case 17:
                super.onAttach(context);
                initVideoListContext();
                injectFragment();
                return;
            case 18:
                super.onAttach(context);
                initVideoDetailContext();
                injectFragment();
                return;
            case 19:
                super.onAttach(context);
                initImportVideoContext();
                injectFragment();
                return;
            case 20:
                super.onAttach(context);
                initSecurityQuestionContext();
                injectFragment();
                return;
            // Default branch for any variant without its own case. It builds the wrapper like the
            // others, but its injectFragment branch assigns no fields.
            default:
                super.onAttach(context);
                initFilePickerContext();
                injectFragment();
                return;
        }
    }

    /**
     * Final override of the deprecated Activity overload, so subclasses cannot replace it. The
     * androidx Fragment's onAttach(Context) forwards to this overload when its host has an
     * activity, so one attach can pass through both overloads. The null check in the init methods
     * and the injected flag turn the second pass into a no-op, leaving one wrapper and one
     * injection.
     */
    @Override
    public final void onAttach(Activity activity) {
        // Each branch attaches the base, checks that any existing wrapper still belongs to this
        // activity, builds the wrapper, then injects. The check comes before the init call and
        // does not depend on the variant.
        switch (variant) {
            case 0:
                super.onAttach(activity);
                // The condition holds on a first attach, when componentContext is still null. It
                // also holds on a re-attach whose wrapper unwraps to this same Activity. It is
                // false only when a wrapper from an earlier attach sits on a different Activity,
                // which is the case the message describes.
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                // After the check passes, this builds the wrapper only if none exists. A re-attach
                // to the same activity therefore keeps the wrapper it already had.
                initVaultHomeContext();
                injectFragment();
                return;
            case 1:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initAudioListContext();
                injectFragment();
                return;
            case 2:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initAudioDetailContext();
                injectFragment();
                return;
            case 3:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initImportAudioContext();
                injectFragment();
                return;
            case 4:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initListContactsContext();
                injectFragment();
                return;
            case 5:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContactDetailContext();
                injectFragment();
                return;
            case 6:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContactImportContext();
                injectFragment();
                return;
            case 7:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContactNewContext();
                injectFragment();
                return;
            case 8:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initDocumentListContext();
                injectFragment();
                return;
            case 9:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initDocumentDetailContext();
                injectFragment();
                return;
            case 10:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initImportDocumentContext();
                injectFragment();
                return;
            case 11:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initFolderFilesContext();
                injectFragment();
                return;
            case 12:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initListNotesContext();
                injectFragment();
                return;
            case 13:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initNoteDetailContext();
                injectFragment();
                return;
            case 14:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initPhotoListContext();
                injectFragment();
                return;
            case 15:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initPhotoDetailContext();
                injectFragment();
                return;
            case 16:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initImportPhotoContext();
                injectFragment();
                return;
            case 17:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initVideoListContext();
                injectFragment();
                return;
            case 18:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initVideoDetailContext();
                injectFragment();
                return;
            case 19:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initImportVideoContext();
                injectFragment();
                return;
            case 20:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initSecurityQuestionContext();
                injectFragment();
                return;
            // Same check, init and inject for any variant outside 0 to 20. Its injectFragment
            // branch only fetches the component and sets the flag.
            default:
                super.onAttach(activity);
                ChatMediaUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initFilePickerContext();
                injectFragment();
                return;
        }
    }

    /**
     * Stores the variant before the switch. Every branch then makes the same two assignments, so
     * the variant changes nothing else here. mLock is final, so Java requires it to be assigned
     * exactly once on every path, and each branch does so before returning. Variant 0 has no case
     * and goes through default; 21 has its own case with the same body.
     */
    public HiltFragmentBase(int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                // A fresh lock for each instance, created in the constructor so it exists before
                // any thread can reach getComponentManager.
                mLock = new Object();
                // Starting false means the first injectFragment call does the work and later calls
                // return early.
                injected = false;
                return;
            case 2:
                mLock = new Object();
                injected = false;
                return;
            case 3:
                mLock = new Object();
                injected = false;
                return;
            case 4:
                mLock = new Object();
                injected = false;
                return;
            case 5:
                mLock = new Object();
                injected = false;
                return;
            case 6:
                mLock = new Object();
                injected = false;
                return;
            case 7:
                mLock = new Object();
                injected = false;
                return;
            case 8:
                mLock = new Object();
                injected = false;
                return;
            case 9:
                mLock = new Object();
                injected = false;
                return;
            case 10:
                mLock = new Object();
                injected = false;
                return;
            case 11:
                mLock = new Object();
                injected = false;
                return;
            case 12:
                mLock = new Object();
                injected = false;
                return;
            case 13:
                mLock = new Object();
                injected = false;
                return;
            case 14:
                mLock = new Object();
                injected = false;
                return;
            case 15:
                mLock = new Object();
                injected = false;
                return;
            case 16:
                mLock = new Object();
                injected = false;
                return;
            case 17:
                mLock = new Object();
                injected = false;
                return;
            case 18:
                mLock = new Object();
                injected = false;
                return;
            case 19:
                mLock = new Object();
                injected = false;
                return;
            case 20:
                mLock = new Object();
                injected = false;
                return;
            case 21:
                mLock = new Object();
                injected = false;
                return;
            // Reached by 0, by negative values and by anything above 21. It sets up the same state
            // as the numbered cases.
            default:
                mLock = new Object();
                injected = false;
                return;
        }
    }

    // Double-checked lazy creation of the component manager.
    private final FragmentComponentManager vaultHomeComponentManager() {
        // First read without the lock. Once the manager exists, callers return without taking
        // mLock. The field is volatile, so a thread that sees it non-null also sees a fully
        // constructed manager.
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    // Second check under the lock. If two threads both saw null at the outer test,
                    // the first one in creates the manager. The second then finds it set and skips
                    // creation, so both return the same instance.
                    componentManager = createComponentManager();
                }
            }
        }
        // Returns the volatile field itself, which after the block holds the one manager published
        // by whichever thread created it.
        return componentManager;
    }

    /**
     * Private and reached only from case 1 of getComponentManager. It runs the same double-checked
     * creation on the same componentManager field, so it yields the same manager any other path
     * would.
     */
    private final FragmentComponentManager audioListComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 2 of getComponentManager. The lock, field and creation call are
     * shared with every other helper, so the helper chosen never affects which manager is
     * returned.
     */
    private final FragmentComponentManager audioDetailComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 3 of getComponentManager. The manager is created by the thread that
     * first finds the field null while holding mLock; later calls skip the lock entirely.
     */
    private final FragmentComponentManager importAudioComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 4 of getComponentManager. It uses the same volatile read, lock and
     * re-check as vaultHomeComponentManager, on the one field all variants share.
     */
    private final FragmentComponentManager listContactsComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 5 of getComponentManager. The inner null test stops a second thread
     * that waited on mLock from replacing the manager the first thread created.
     */
    private final FragmentComponentManager contactDetailComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 6 of getComponentManager. Like the other helpers, it calls
     * createComponentManager only while holding mLock and only while the field is null.
     */
    private final FragmentComponentManager contactImportComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 7 of getComponentManager. Once the field is set, the method is a
     * single volatile read.
     */
    private final FragmentComponentManager contactNewComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 8 of getComponentManager. Its result is the manager that
     * generatedComponent asks for the component during injection.
     */
    private final FragmentComponentManager documentListComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 9 of getComponentManager. It creates the manager on first call and
     * returns the stored one afterwards.
     */
    private final FragmentComponentManager documentDetailComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 10 of getComponentManager. Because componentManager is never reset
     * here, the manager lives as long as the fragment instance.
     */
    private final FragmentComponentManager importDocumentComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 11 of getComponentManager. It shares its lock and field with every
     * other variant's path.
     */
    private final FragmentComponentManager folderFilesComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 12 of getComponentManager. The outer check avoids locking on every
     * call after the first.
     */
    private final FragmentComponentManager listNotesComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 13 of getComponentManager. Two racing first calls still produce one
     * manager, because creation happens only inside the locked re-check.
     */
    private final FragmentComponentManager noteDetailComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 14 of getComponentManager. It behaves the same as the other seventeen
     * helpers.
     */
    private final FragmentComponentManager photoListComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 15 of getComponentManager. The same double-checked creation applies
     * to the photo detail variant.
     */
    private final FragmentComponentManager photoDetailComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 16 of getComponentManager. The manager it returns is bound to this
     * fragment by createComponentManager.
     */
    private final FragmentComponentManager importPhotoComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only from case 17 of getComponentManager. Cases 18 and above in that method repeat
     * this logic inline instead of calling a helper.
     */
    private final FragmentComponentManager videoListComponentManager() {
        if (componentManager == null) {
            synchronized (mLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Creates the fragment's context wrapper once.
    public final void initContactNewContext() {
        // Only the first call builds anything. Later calls, from getContext or a repeated
        // onAttach, find the wrapper and return. super.getContext() is used rather than
        // getContext() because this class's getContext calls back into the init methods, so
        // calling it here would recurse before componentContext is assigned.
        if (componentContext == null) {
            Context context = super.getContext();
            // Wraps the base host context together with this fragment. The cast requires
            // createContextWrapper to return a FragmentContextWrapper.
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            // Taken once, from the host context at the moment the wrapper is made. Because this
            // block runs only while componentContext is null, the value is not re-evaluated on
            // later calls.
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }

    // Injects the dependencies of the fragment selected by variant, once.
    public final void injectFragment() {
        // Each case casts this to its screen's class and writes that class's fields, so the
        // variant must match the subclass. Every case has the same shape: return if already
        // injected, set the flag, fetch the component through generatedComponent, view it as a
        // ServiceFactory to reach singletonComponent and activityComponent, then build the
        // presenter from providers and helper constructors.
        switch (variant) {
            case 0: {
                // This guard and the assignment below come before the component is fetched. Any
                // later call, including one after a step below has thrown, therefore returns here
                // without re-running the case.
                if (injected){
                    return;
                }
                injected = true;
                // generatedComponent creates the component manager on first use. The object it
                // returns is cast to FragmentInjector here and to ServiceFactory below, so the
                // component must implement both.
                FragmentInjector vaultHomeComponent = (FragmentInjector) generatedComponent();
                VaultHomeFragment fragment = (VaultHomeFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) vaultHomeComponent;
                // The singleton component, reached through the fragment component. The
                // contentVault2 read further down goes through serviceFactory.singletonComponent,
                // which is this same reference, so both ContentVault reads use the same provider
                // field.
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                // Every case with a presenter gets a scope from provideScope over the session
                // module and passes it, after the scheduler provider, as the presenter's first two
                // arguments.
                CoroutineScopeHolder scopeHolder = PresenterFactory.provideScope(appComponent.sessionModule);
                // The presenter gets the remote config from getRemoteConfigForSettings. The
                // fragment's own remoteConfig field, set below, comes from
                // getRemoteConfigForAnalytics instead.
                AdsConfigRepository adsConfig = appComponent.getRemoteConfigForSettings();
                ActivityComponentImpl activityComponent = serviceFactory.activityComponent;
                Application application = PresenterFactory.provideApplication(activityComponent.singletonComponent.contextHolder);
                // The result of getClass() is unused. Its effect is the NullPointerException Java
                // throws when appRegistry is null, which stops injection before anything is built
                // from the activity component.
                activityComponent.appRegistry.getClass();
                ApplicationHolder applicationHolder = new ApplicationHolder(application);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                // DefaultFolderInitializer is built here from the application, wrapped in
                // ApplicationHolder, and the vault database read just above.
                DefaultFolderInitializer defaultFolderInitializer = new DefaultFolderInitializer(applicationHolder, contentVault);
                UserAuthenticator userAuthenticator = (UserAuthenticator)appComponent.appUpdateProvider.get();
                AppRater appRater = (AppRater)activityComponent.appRaterProvider.get();
                AnalyticsManager analyticsManager = (AnalyticsManager)appComponent.analyticsManagerProvider.get();
                ContentVault contentVault2 = (ContentVault)serviceFactory.singletonComponent.roomDatabaseProvider.get();
                // 10 is passed as the second VaultDataQueries argument. Other cases pass 4, 3, 1,
                // 0, 2, 9, 13 or 12 and build their own instances over the same kind of database
                // object.
                VaultDataQueries vaultDataQueries = new VaultDataQueries(contentVault2, 10);
                // A static call that is given the singleton component explicitly. Case 11 makes
                // the same call for its presenter's settings.
                SettingsHolder settings = AppComponent.newRemoteSettings(appComponent);
                InterstitialController interstitialController = (InterstitialController)activityComponent.interstitialControllerProvider.get();
                // The ten dependencies in the order the VaultHomeViewModel constructor takes them.
                // The result is stored in the fragment's presenter field.
                fragment.presenter = new VaultHomeViewModel(schedulerProvider, scopeHolder, adsConfig, defaultFolderInitializer, userAuthenticator, appRater, analyticsManager, vaultDataQueries, settings, interstitialController);
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                fragment.remoteConfig = appComponent.getRemoteConfigForAnalytics();
                // Besides the presenter, this screen gets analytics, remote config and the ad
                // manager, all from the singleton component. Case 11 is the only other case that
                // sets remoteConfig and adManager.
                fragment.adManager = (AdManager)appComponent.adsManagerProvider.get();
                return;
            }
            // The audio list needs only the vault database. Its AudiosPresenter is built with 0 as
            // the last argument; case 8 builds the same class with 1 for DocumentsListFragment.
            case 1: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector audiosComponent = (FragmentInjector) generatedComponent();
                AudiosFragment fragment = (AudiosFragment) this;
                // The ServiceFactory cast is used only to reach singletonComponent, because this
                // screen takes nothing from the activity component.
                AppComponent appComponent = ((ServiceFactory) audiosComponent).singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                fragment.presenter = new AudiosPresenter(schedulerProvider, scope, contentVault, 0);
                return;
            }
            // The audio detail screen, with last argument 0, and the video detail screen in case
            // 18, with last argument 1, share DetailPresenter and the same three helpers from
            // ServiceFactory.
            case 2: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector audioDetailComponent = (FragmentInjector) generatedComponent();
                AudioDetailFragment fragment = (AudioDetailFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) audioDetailComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                // The three create...UseCase calls build the VaultItemDeleter, VaultItemRestorer
                // and VaultDataQueries from the fragment component. Cases 9, 11, 15 and 18 build
                // the same three the same way.
                VaultItemDeleter vaultItemDeleter = serviceFactory.createCipherUseCase();
                VaultItemRestorer vaultItemRestorer = serviceFactory.createSyncUseCase();
                VaultDataQueries vaultDataQueries = serviceFactory.createStorageUseCase();
                fragment.presenter = new DetailPresenter(schedulerProvider, scope, vaultItemDeleter, vaultItemRestorer, vaultDataQueries, 0);
                // Analytics is assigned after the presenter. If a provider above throws, this
                // field stays unset while injected is already true.
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                return;
            }
            // The import screens, cases 3, 10, 16 and 19, share one shape: a media source wrapped
            // in MultiAdapter, a file handler, the interstitial controller and the logger from
            // crashReporterProvider.
            case 3: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector importAudioComponent = (FragmentInjector) generatedComponent();
                ImportAudioFragment fragment = (ImportAudioFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) importAudioComponent;
                // getClass() on the fragment component throws NullPointerException if the
                // component is null, before any provider is read.
                serviceFactory.getClass();
                Object properties = ImportAudioPresenter.class;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                MediaStoreHelper mediaStoreHelper = (MediaStoreHelper)appComponent.mediaResolverProvider.get();
                // MultiAdapter wraps whichever source the screen imports from: MediaStoreHelper
                // here, FileScanner in case 10, ImagesDataSource in case 16 and StoragePermissions
                // in case 19.
                MultiAdapter mediaResolverProvider = new MultiAdapter(mediaStoreHelper);
                // createDocumentUseCase is the ServiceFactory method that yields the
                // AudioFileHandler. Case 10 calls it for the same type when building its
                // dispatcher.
                AudioFileHandler audioFileHandler = serviceFactory.createDocumentUseCase();
                InterstitialController interstitialController = (InterstitialController)serviceFactory.activityComponent.interstitialControllerProvider.get();
                AppLogger crashReporterProvider = (AppLogger)appComponent.crashReporterProvider.get();
                // Arguments in constructor order: scheduler, scope, wrapped source, handler,
                // interstitial controller, logger. Cases 10, 16 and 19 follow the same order with
                // their own source and handler.
                fragment.presenter = new ImportAudioPresenter(schedulerProvider, scope, mediaResolverProvider, audioFileHandler, interstitialController, crashReporterProvider);
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                return;
            }
            // The contact list builds two VaultDataQueries over the vault database, with 4 and
            // then 1 as second arguments, and passes them in that order as the presenter's third
            // and fourth arguments.
            case 4: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector contactsComponent = (FragmentInjector) generatedComponent();
                ListContactsFragment fragment = (ListContactsFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) contactsComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries = new VaultDataQueries(contentVault, 4);
                // Read through serviceFactory.singletonComponent, which is the same object as
                // appComponent, so this uses the same provider as the read two lines up.
                ContentVault contentVault2 = (ContentVault)serviceFactory.singletonComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries2 = new VaultDataQueries(contentVault2, 1);
                AnalyticsManager analyticsManager = (AnalyticsManager)appComponent.analyticsManagerProvider.get();
                // This case assigns no analytics field. The presenter gets the AnalyticsManager
                // instead.
                fragment.presenter = new ListContactsPresenter(schedulerProvider, scope, vaultDataQueries, vaultDataQueries2, analyticsManager);
                return;
            }
            // Contact detail uses query objects with 3 and 1. The 1 matches the second query
            // object in the contact list case.
            case 5: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector contactDetailComponent = (FragmentInjector) generatedComponent();
                ContactDetailFragment fragment = (ContactDetailFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) contactDetailComponent;
                // Null check by getClass() on the fragment component, as in the other import and
                // detail cases that do it.
                serviceFactory.getClass();
                Object properties = ContactDetailPresenter.class;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries = new VaultDataQueries(contentVault, 3);
                ContentVault contentVault2 = (ContentVault)appComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries2 = new VaultDataQueries(contentVault2, 1);
                fragment.presenter = new ContactDetailPresenter(schedulerProvider, scope, vaultDataQueries, vaultDataQueries2);
                return;
            }
            // Contact import passes the vault database directly, without a VaultDataQueries
            // wrapper, together with the contacts loader described below.
            case 6: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector contactImportComponent = (FragmentInjector) generatedComponent();
                ContactImportFragment fragment = (ContactImportFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) contactImportComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                // The contacts source comes from contentResolverProvider. The cast requires that
                // provider to yield a ContactDetailsLoader.
                ContactDetailsLoader contactsDataSource = (ContactDetailsLoader)appComponent.contentResolverProvider.get();
                // The interstitial controller comes from the activity component in every case that
                // uses one, never from the singleton component.
                InterstitialController interstitialController = (InterstitialController)serviceFactory.activityComponent.interstitialControllerProvider.get();
                AppLogger crashReporterProvider = (AppLogger)appComponent.crashReporterProvider.get();
                fragment.presenter = new ContactImportPresenter(schedulerProvider, scope, contentVault, contactsDataSource, interstitialController, crashReporterProvider);
                return;
            }
            // Creating a contact uses three query objects with second arguments 0, 2 and 3. The
            // third is read through serviceFactory.singletonComponent, which is the same object as
            // appComponent.
            case 7: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector contactNewComponent = (FragmentInjector) generatedComponent();
                ContactNewFragment fragment = (ContactNewFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) contactNewComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries = new VaultDataQueries(contentVault, 0);
                ContentVault contentVault2 = (ContentVault)appComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries2 = new VaultDataQueries(contentVault2, 2);
                ContentVault contentVault3 = (ContentVault)serviceFactory.singletonComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries3 = new VaultDataQueries(contentVault3, 3);
                InterstitialController interstitialController = (InterstitialController)serviceFactory.activityComponent.interstitialControllerProvider.get();
                AnalyticsManager analyticsManager = (AnalyticsManager)appComponent.analyticsManagerProvider.get();
                // Seven arguments: scheduler, scope, the three query objects in the order 0, 2, 3,
                // then the interstitial controller and the analytics manager.
                fragment.presenter = new ContactNewViewModel(schedulerProvider, scope, vaultDataQueries, vaultDataQueries2, vaultDataQueries3, interstitialController, analyticsManager);
                return;
            }
            // The document list reuses AudiosPresenter with last argument 1 and sets no other
            // field.
            case 8: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector documentsComponent = (FragmentInjector) generatedComponent();
                DocumentsListFragment fragment = (DocumentsListFragment) this;
                AppComponent appComponent = ((ServiceFactory) documentsComponent).singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                fragment.presenter = new AudiosPresenter(schedulerProvider, scope, contentVault, 1);
                return;
            }
            // Document detail extends the shared detail trio with a MetadataParser and a Formatter
            // from the activity component, plus the logger.
            case 9: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector documentDetailComponent = (FragmentInjector) generatedComponent();
                DocumentDetailFragment fragment = (DocumentDetailFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) documentDetailComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                VaultItemDeleter vaultItemDeleter = serviceFactory.createCipherUseCase();
                VaultItemRestorer vaultItemRestorer = serviceFactory.createSyncUseCase();
                VaultDataQueries vaultDataQueries = serviceFactory.createStorageUseCase();
                ActivityComponentImpl activityComponent = serviceFactory.activityComponent;
                MetadataParser metadataParser = (MetadataParser)activityComponent.metadataParserProvider.get();
                Formatter formatter = (Formatter)activityComponent.formatterProvider.get();
                AppLogger crashReporterProvider = (AppLogger)appComponent.crashReporterProvider.get();
                // Eight constructor arguments. The three ServiceFactory helpers sit between the
                // scope and the parser.
                fragment.presenter = new DocumentDetailViewModel(schedulerProvider, scope, vaultItemDeleter, vaultItemRestorer, vaultDataQueries, metadataParser, formatter, crashReporterProvider);
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                return;
            }
            // Document import does not hand single handlers to the presenter. It composes all four
            // media handlers into a FileMetadataDispatcher.
            case 10: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector importDocumentComponent = (FragmentInjector) generatedComponent();
                ImportDocumentFragment fragment = (ImportDocumentFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) importDocumentComponent;
                serviceFactory.getClass();
                Object properties = ImportDocumentPresenter.class;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                // FileScanner is read from logProvider, so that provider must yield a FileScanner
                // for this cast to succeed.
                FileScanner fileScanner = (FileScanner)appComponent.logProvider.get();
                MultiAdapter mediaResolverProvider = new MultiAdapter(fileScanner);
                ActivityComponentImpl activityComponent = serviceFactory.activityComponent;
                MetadataParser metadataParser = (MetadataParser)activityComponent.metadataParserProvider.get();
                // The vault filesystem and database are read here for DocumentFileHandler, the one
                // handler this case constructs itself.
                VaultFilesystem vaultFilesystem = (VaultFilesystem)appComponent.vaultFilesProvider.get();
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                AnalyticsManager analyticsManager = (AnalyticsManager)appComponent.analyticsManagerProvider.get();
                // DocumentFileHandler is built here from filesystem, database and analytics. The
                // image, audio and video handlers come from ServiceFactory methods.
                DocumentFileHandler documentFileHandler = new DocumentFileHandler(vaultFilesystem, contentVault, analyticsManager);
                ImageFileHandler imageFileHandler = serviceFactory.createFolderUseCase();
                AudioFileHandler audioFileHandler = serviceFactory.createDocumentUseCase();
                VideoRemover videoRemover = serviceFactory.createFileUseCase();
                // The dispatcher gets the parser and four handlers. The presenter sees only the
                // dispatcher, not the handlers themselves.
                FileMetadataDispatcher fileMetadataDispatcher = new FileMetadataDispatcher(metadataParser, documentFileHandler, imageFileHandler, audioFileHandler, videoRemover);
                InterstitialController interstitialController = (InterstitialController)activityComponent.interstitialControllerProvider.get();
                AppLogger crashReporterProvider = (AppLogger)appComponent.crashReporterProvider.get();
                fragment.presenter = new ImportDocumentPresenter(schedulerProvider, scope, mediaResolverProvider, fileMetadataDispatcher, interstitialController, crashReporterProvider);
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                return;
            }
            // Folder contents have the largest presenter: queries with 9, a VaultSyncer, the
            // shared detail trio, settings, analytics, logger and the interstitial controller.
            case 11: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector listFolderFilesComponent = (FragmentInjector) generatedComponent();
                ListFolderFilesFragment fragment = (ListFolderFilesFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) listFolderFilesComponent;
                serviceFactory.getClass();
                Object properties = FolderFilesPresenter.class;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries = new VaultDataQueries(contentVault, 9);
                ContentVault contentVault2 = (ContentVault)appComponent.roomDatabaseProvider.get();
                VaultFilesystem vaultFilesystem = (VaultFilesystem)appComponent.vaultFilesProvider.get();
                // VaultSyncer gets a second ContentVault read and the vault filesystem.
                VaultSyncer vaultSyncer = new VaultSyncer(contentVault2, vaultFilesystem);
                VaultItemDeleter vaultItemDeleter = serviceFactory.createCipherUseCase();
                VaultItemRestorer vaultItemRestorer = serviceFactory.createSyncUseCase();
                VaultDataQueries vaultDataQueries2 = serviceFactory.createStorageUseCase();
                SettingsHolder settings = AppComponent.newRemoteSettings(appComponent);
                AnalyticsManager analyticsManager = (AnalyticsManager)appComponent.analyticsManagerProvider.get();
                AppLogger crashReporterProvider = (AppLogger)appComponent.crashReporterProvider.get();
                InterstitialController interstitialController = (InterstitialController)serviceFactory.activityComponent.interstitialControllerProvider.get();
                // Eleven arguments in constructor order. The 9 query object comes before the
                // syncer, and the ServiceFactory query object comes after the restorer.
                fragment.presenter = new FolderFilesPresenter(schedulerProvider, scope, vaultDataQueries, vaultSyncer, vaultItemDeleter, vaultItemRestorer, vaultDataQueries2, settings, analyticsManager, crashReporterProvider, interstitialController);
                // The same three extra fields as the home screen: remote config for analytics, ad
                // manager and analytics tracker.
                fragment.remoteConfig = appComponent.getRemoteConfigForAnalytics();
                fragment.adManager = (AdManager)appComponent.adsManagerProvider.get();
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                return;
            }
            // The notes list builds query objects with 13 and 12. Both database reads go through
            // the same singleton component.
            case 12: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector listNotesComponent = (FragmentInjector) generatedComponent();
                ListNotesFragment fragment = (ListNotesFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) listNotesComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries = new VaultDataQueries(contentVault, 13);
                ContentVault contentVault2 = (ContentVault)serviceFactory.singletonComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries2 = new VaultDataQueries(contentVault2, 12);
                AnalyticsManager analyticsManager = (AnalyticsManager)appComponent.analyticsManagerProvider.get();
                // NotesViewModel is stored in the presenter field, as every case stores its screen
                // object there regardless of its type.
                fragment.presenter = new NotesViewModel(schedulerProvider, scope, vaultDataQueries, vaultDataQueries2, analyticsManager);
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                return;
            }
            // Note detail sets analytics before building the presenter. It is the only case
            // besides 16 that does so.
            case 13: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector noteDetailComponent = (FragmentInjector) generatedComponent();
                NoteDetailFragment fragment = (NoteDetailFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) noteDetailComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                // contentVault goes straight to the presenter, while this second read backs a
                // query object with 12. That is the same second argument the notes list uses for
                // its second query object.
                ContentVault contentVault2 = (ContentVault)serviceFactory.singletonComponent.roomDatabaseProvider.get();
                VaultDataQueries vaultDataQueries = new VaultDataQueries(contentVault2, 12);
                InterstitialController interstitialController = (InterstitialController)serviceFactory.activityComponent.interstitialControllerProvider.get();
                AnalyticsManager analyticsManager = (AnalyticsManager)appComponent.analyticsManagerProvider.get();
                // getClass() null-checks storageModule, although the module is not passed on. The
                // generator comes from the static UuidGenerator.create().
                appComponent.storageModule.getClass();
                UuidGenerator uuidGenerator = UuidGenerator.create();
                // InterstitialViewModel is the presenter type for the note detail screen. Its
                // arguments are the database, the 12 query object, the interstitial controller,
                // the analytics manager and the generator.
                fragment.presenter = new InterstitialViewModel(schedulerProvider, scope, contentVault, vaultDataQueries, interstitialController, analyticsManager, uuidGenerator);
                return;
            }
            // The photo list uses PhotosListPresenter with last argument 0. Case 17 uses the same
            // class with 1 for VaultListVideosFragment.
            case 14: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector photosComponent = (FragmentInjector) generatedComponent();
                PhotosListFragment fragment = (PhotosListFragment) this;
                AppComponent appComponent = ((ServiceFactory) photosComponent).singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                // DeviceCapabilities is read from devicePermissionProvider. Only the two list
                // cases, 14 and 17, use it.
                DeviceCapabilities devicePermissionChecker = (DeviceCapabilities)appComponent.devicePermissionProvider.get();
                fragment.presenter = new PhotosListPresenter(schedulerProvider, scope, contentVault, devicePermissionChecker, 0);
                return;
            }
            // Photo detail adds a UsageTracker, the logger, the interstitial controller and the
            // database to the shared detail trio. It also sets a transform listener on the
            // fragment.
            case 15: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector photoDetailComponent = (FragmentInjector) generatedComponent();
                PhotoDetailFragment fragment = (PhotoDetailFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) photoDetailComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                VaultItemDeleter vaultItemDeleter = serviceFactory.createCipherUseCase();
                VaultItemRestorer vaultItemRestorer = serviceFactory.createSyncUseCase();
                VaultDataQueries vaultDataQueries = serviceFactory.createStorageUseCase();
                // getClass() null-checks storageModule before the tracker is built. The module
                // itself is not used after that.
                appComponent.storageModule.getClass();
                UsageTracker tracker = new UsageTracker();
                AppLogger crashReporterProvider = (AppLogger)appComponent.crashReporterProvider.get();
                ActivityComponentImpl activityComponent = serviceFactory.activityComponent;
                InterstitialController interstitialController = (InterstitialController)activityComponent.interstitialControllerProvider.get();
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                fragment.presenter = new PhotoDetailPresenter(schedulerProvider, scope, vaultItemDeleter, vaultItemRestorer, vaultDataQueries, tracker, crashReporterProvider, interstitialController, contentVault);
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                // A second UsageTracker is constructed, so the fragment and its presenter each
                // hold their own instance rather than sharing one.
                fragment.tracker = new UsageTracker();
                // The transform listener is set through a setter rather than a field, and comes
                // from the activity component.
                fragment.setTransformListener((TransformListener)activityComponent.transformListenerProvider.get());
                return;
            }
            // Photo import assigns analytics first, then builds ImportPhotoPresenter from
            // ImagesDataSource wrapped in MultiAdapter and the ImageFileHandler from
            // createFolderUseCase.
            case 16: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector importPhotoComponent = (FragmentInjector) generatedComponent();
                ImportPhotoFragment fragment = (ImportPhotoFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) importPhotoComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                Object properties = ImportPhotoPresenter.class;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ImagesDataSource imagesDataSource = (ImagesDataSource)appComponent.imagesDataSourceProvider.get();
                MultiAdapter mediaResolverProvider = new MultiAdapter(imagesDataSource);
                ImageFileHandler imageFileHandler = serviceFactory.createFolderUseCase();
                InterstitialController interstitialController = (InterstitialController)serviceFactory.activityComponent.interstitialControllerProvider.get();
                AppLogger crashReporterProvider = (AppLogger)appComponent.crashReporterProvider.get();
                fragment.presenter = new ImportPhotoPresenter(schedulerProvider, scope, mediaResolverProvider, imageFileHandler, interstitialController, crashReporterProvider);
                return;
            }
            // The video list uses PhotosListPresenter with last argument 1, over the same database
            // and DeviceCapabilities provider as case 14.
            case 17: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector vaultListVideosComponent = (FragmentInjector) generatedComponent();
                VaultListVideosFragment fragment = (VaultListVideosFragment) this;
                AppComponent appComponent = ((ServiceFactory) vaultListVideosComponent).singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                ContentVault contentVault = (ContentVault)appComponent.roomDatabaseProvider.get();
                DeviceCapabilities devicePermissionChecker = (DeviceCapabilities)appComponent.devicePermissionProvider.get();
                fragment.presenter = new PhotosListPresenter(schedulerProvider, scope, contentVault, devicePermissionChecker, 1);
                return;
            }
            // Video detail is case 2 with DetailPresenter's last argument set to 1 instead of 0.
            // The fields set are the same.
            case 18: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector videoDetailComponent = (FragmentInjector) generatedComponent();
                VideoDetailFragment fragment = (VideoDetailFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) videoDetailComponent;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                VaultItemDeleter vaultItemDeleter = serviceFactory.createCipherUseCase();
                VaultItemRestorer vaultItemRestorer = serviceFactory.createSyncUseCase();
                VaultDataQueries vaultDataQueries = serviceFactory.createStorageUseCase();
                fragment.presenter = new DetailPresenter(schedulerProvider, scope, vaultItemDeleter, vaultItemRestorer, vaultDataQueries, 1);
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                return;
            }
            // Video import wraps StoragePermissions from filePickerSourceProvider in MultiAdapter.
            // The handler is the VideoRemover from createFileUseCase, which case 10 also uses.
            case 19: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector importVideoComponent = (FragmentInjector) generatedComponent();
                ImportVideoFragment fragment = (ImportVideoFragment) this;
                ServiceFactory serviceFactory = (ServiceFactory) importVideoComponent;
                serviceFactory.getClass();
                Object properties = ImportVideoPresenter.class;
                AppComponent appComponent = serviceFactory.singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                StoragePermissions filePickerFragmentSource = (StoragePermissions)appComponent.filePickerSourceProvider.get();
                MultiAdapter mediaResolverProvider = new MultiAdapter(filePickerFragmentSource);
                VideoRemover videoRemover = serviceFactory.createFileUseCase();
                InterstitialController interstitialController = (InterstitialController)serviceFactory.activityComponent.interstitialControllerProvider.get();
                AppLogger crashReporterProvider = (AppLogger)appComponent.crashReporterProvider.get();
                fragment.presenter = new ImportVideoPresenter(schedulerProvider, scope, mediaResolverProvider, videoRemover, interstitialController, crashReporterProvider);
                fragment.analytics = (AnalyticsTracker)appComponent.dataSourceProvider.get();
                return;
            }
            // The security question screen needs only a UserAuthenticator from appUpdateProvider,
            // the same provider the home screen uses. The result is built as a
            // MoveFolderViewModelFactory.
            case 20: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector changeSecurityQuestionComponent = (FragmentInjector) generatedComponent();
                ChangeSecurityQuestionFragment fragment = (ChangeSecurityQuestionFragment) this;
                AppComponent appComponent = ((ServiceFactory) changeSecurityQuestionComponent).singletonComponent;
                SchedulerProvider schedulerProvider = (SchedulerProvider)appComponent.sessionProvider.get();
                CoroutineScopeHolder scope = PresenterFactory.provideScope(appComponent.sessionModule);
                UserAuthenticator userAuthenticator = (UserAuthenticator)appComponent.appUpdateProvider.get();
                fragment.presenter = new MoveFolderViewModelFactory(schedulerProvider, scope, userAuthenticator);
                return;
            }
            // Any variant outside 0 to 20 lands here. The branch sets the flag, fetches the
            // component and null-checks it with getClass(), and assigns no fields.
            default: {
                if (injected){
                    return;
                }
                injected = true;
                FragmentInjector filePickerComponent = (FragmentInjector) generatedComponent();
                Fragment fragment = this;
                filePickerComponent.getClass();
                return;
            }
        }
    }

    /**
     * Returns the wrapper instead of the base context. Before attach, super.getContext() is null
     * and contextInitialized is false, so the result is null. When attached, the init call builds
     * the wrapper if needed and it is returned. After detach, super.getContext() is null again,
     * but if checkAvailability had returned true the earlier wrapper is still returned.
     */
    @Override // Fragment
    public final Context getContext() {
        switch (variant) {
            case 0:
                // Both parts must hold for null. With contextInitialized true, the wrapper path is
                // taken, and since that flag is set only alongside componentContext, the init call
                // is then a no-op.
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                // Lets a getContext call that arrives before onAttach's init, while the base
                // context already exists, build the wrapper on demand.
                initVaultHomeContext();
                return componentContext;
            case 1:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initAudioListContext();
                return componentContext;
            case 2:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initAudioDetailContext();
                return componentContext;
            case 3:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initImportAudioContext();
                return componentContext;
            case 4:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initListContactsContext();
                return componentContext;
            case 5:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initContactDetailContext();
                return componentContext;
            case 6:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initContactImportContext();
                return componentContext;
            case 7:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initContactNewContext();
                return componentContext;
            case 8:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initDocumentListContext();
                return componentContext;
            case 9:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initDocumentDetailContext();
                return componentContext;
            case 10:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initImportDocumentContext();
                return componentContext;
            case 11:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initFolderFilesContext();
                return componentContext;
            case 12:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initListNotesContext();
                return componentContext;
            case 13:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initNoteDetailContext();
                return componentContext;
            case 14:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initPhotoListContext();
                return componentContext;
            case 15:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initPhotoDetailContext();
                return componentContext;
            case 16:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initImportPhotoContext();
                return componentContext;
            case 17:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initVideoListContext();
                return componentContext;
            case 18:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initVideoDetailContext();
                return componentContext;
            case 19:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initImportVideoContext();
                return componentContext;
            case 20:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initSecurityQuestionContext();
                return componentContext;
            // Default branch for unknown variants. It uses the same null test and returns the same
            // wrapper field.
            default:
                if (super.getContext() == null && !contextInitialized) {
                    return null;
                }
                initFilePickerContext();
                return componentContext;
        }
    }

    /**
     * Every variant wraps the base class's default factory with this fragment through
     * wrapViewModelFactory. The switch never changes the result.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 1: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 2: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 3: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 4: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 5: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 6: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 7: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 8: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 9: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 10: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 11: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 12: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 13: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 14: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 15: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 16: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 17: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 18: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 19: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            case 20: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
            // Same wrapping for variants without a case, so ViewModel creation does not depend on
            // the variant.
            default: {
                return ChatMediaUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            }
        }
    }

    /**
     * Takes the inflater the base class builds for the given saved state and passes it, with this
     * fragment, to cloneInContext. All branches are alike.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (variant) {
            case 0: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 1: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 2: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 3: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 4: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 5: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 6: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 7: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 8: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 9: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 10: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 11: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 12: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 13: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 14: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 15: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 16: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 17: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 18: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 19: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            case 20: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
            // Variants without a case get the same inflater treatment as the numbered ones.
            default: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return FragmentInflaters.cloneInContext(inflater, this);
            }
        }
    }

    /**
     * Cases 0 to 17 call their private helpers, and cases 18 onward repeat the same double-checked
     * block inline. All of them test and fill the one componentManager field, so whichever path
     * runs first creates the manager and every later call returns it.
     */
    public final FragmentComponentManager getComponentManager() {
        switch (variant) {
            case 0:
                return vaultHomeComponentManager();
            case 1:
                return audioListComponentManager();
            case 2:
                return audioDetailComponentManager();
            case 3:
                return importAudioComponentManager();
            case 4:
                return listContactsComponentManager();
            case 5:
                return contactDetailComponentManager();
            case 6:
                return contactImportComponentManager();
            case 7:
                return contactNewComponentManager();
            case 8:
                return documentListComponentManager();
            case 9:
                return documentDetailComponentManager();
            case 10:
                return importDocumentComponentManager();
            case 11:
                return folderFilesComponentManager();
            case 12:
                return listNotesComponentManager();
            case 13:
                return noteDetailComponentManager();
            case 14:
                return photoListComponentManager();
            case 15:
                return photoDetailComponentManager();
            case 16:
                return importPhotoComponentManager();
            case 17:
                return videoListComponentManager();
            case 18:
                // The same double-checked creation as the helpers, written inline. The volatile
                // outer read skips the lock once the manager exists.
                if (componentManager == null) {
                    synchronized (mLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            case 19:
                if (componentManager == null) {
                    synchronized (mLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            case 20:
                if (componentManager == null) {
                    synchronized (mLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            // Unknown variants create and share the manager the same way, so generatedComponent
            // works for them too.
            default:
                if (componentManager == null) {
                    synchronized (mLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
        }
    }

    /**
     * Each call goes through getComponentManager, so the first call, normally from injectFragment
     * during attach, creates the manager. The component itself comes from the manager's own
     * generatedComponent.
     */
    @Override
    public final Object generatedComponent() {
        switch (variant) {
            case 0:
                return getComponentManager().generatedComponent();
            case 1:
                return getComponentManager().generatedComponent();
            case 2:
                return getComponentManager().generatedComponent();
            case 3:
                return getComponentManager().generatedComponent();
            case 4:
                return getComponentManager().generatedComponent();
            case 5:
                return getComponentManager().generatedComponent();
            case 6:
                return getComponentManager().generatedComponent();
            case 7:
                return getComponentManager().generatedComponent();
            case 8:
                return getComponentManager().generatedComponent();
            case 9:
                return getComponentManager().generatedComponent();
            case 10:
                return getComponentManager().generatedComponent();
            case 11:
                return getComponentManager().generatedComponent();
            case 12:
                return getComponentManager().generatedComponent();
            case 13:
                return getComponentManager().generatedComponent();
            case 14:
                return getComponentManager().generatedComponent();
            case 15:
                return getComponentManager().generatedComponent();
            case 16:
                return getComponentManager().generatedComponent();
            case 17:
                return getComponentManager().generatedComponent();
            case 18:
                return getComponentManager().generatedComponent();
            case 19:
                return getComponentManager().generatedComponent();
            case 20:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    /**
     * Returns a new manager bound to this fragment on each call. Within this class it is called
     * only inside mLock after a null check, which keeps one manager per instance.
     */
    public final FragmentComponentManager createComponentManager() {
        switch (variant) {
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
            case 8:
                return new FragmentComponentManager(this);
            case 9:
                return new FragmentComponentManager(this);
            case 10:
                return new FragmentComponentManager(this);
            case 11:
                return new FragmentComponentManager(this);
            case 12:
                return new FragmentComponentManager(this);
            case 13:
                return new FragmentComponentManager(this);
            case 14:
                return new FragmentComponentManager(this);
            case 15:
                return new FragmentComponentManager(this);
            case 16:
                return new FragmentComponentManager(this);
            case 17:
                return new FragmentComponentManager(this);
            case 18:
                return new FragmentComponentManager(this);
            case 19:
                return new FragmentComponentManager(this);
            case 20:
                return new FragmentComponentManager(this);
            default:
                return new FragmentComponentManager(this);
        }
    }

    /**
     * Called from case 8 of both onAttach overloads and of getContext. It builds the wrapper only
     * while componentContext is null, from super.getContext() so the overridden getContext is not
     * re-entered.
     */
    public final void initDocumentListContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 9's wrapper step. It has the same once-only guard and the same checkAvailability
     * capture as the other init methods.
     */
    public final void initDocumentDetailContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 10's wrapper step. A repeated call leaves both componentContext and contextInitialized
     * unchanged.
     */
    public final void initImportDocumentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 11's wrapper step. The wrapper it stores is the one getContext returns from then on.
     */
    public final void initFolderFilesContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 12's wrapper step. It reads the base context twice, once to wrap it and once for
     * checkAvailability.
     */
    public final void initListNotesContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 13's wrapper step. It runs after super.onAttach, so the base context is available when
     * the wrapper is made.
     */
    public final void initNoteDetailContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 14's wrapper step. It stores into the same field every other variant uses.
     */
    public final void initPhotoListContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 15's wrapper step. It keeps the first wrapper for the life of the instance.
     */
    public final void initPhotoDetailContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 16's wrapper step. It sets contextInitialized only when the wrapper is created.
     */
    public final void initImportPhotoContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 17's wrapper step. The null guard makes it safe to call from both attach overloads in
     * one attach.
     */
    public final void initVideoListContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 18's wrapper step. It has the same body as the others.
     */
    public final void initVideoDetailContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 19's wrapper step. It uses super.getContext() to avoid re-entering the overridden
     * getContext.
     */
    public final void initImportVideoContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 20's wrapper step. It behaves like every other init method.
     */
    public final void initSecurityQuestionContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * The wrapper step for any variant outside 0 to 20, called from the default branches of
     * onAttach and getContext.
     */
    public final void initFilePickerContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 1's wrapper step. Once componentContext is set, later calls return without touching it.
     */
    public final void initAudioListContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 2's wrapper step. It captures checkAvailability from the host context at creation time.
     */
    public final void initAudioDetailContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 3's wrapper step. It wraps the base context together with this fragment.
     */
    public final void initImportAudioContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 0's wrapper step. It is called from both onAttach overloads and from getContext for the
     * home screen.
     */
    public final void initVaultHomeContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 4's wrapper step. It shares the componentContext field and the once-only rule with the
     * other variants.
     */
    public final void initListContactsContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 5's wrapper step. A second attach finds the wrapper and does nothing.
     */
    public final void initContactDetailContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
    /**
     * Case 6's wrapper step. It is the last of the identical init methods and sets both
     * componentContext and contextInitialized on its first call only.
     */
    public final void initContactImportContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInitialized = FirebaseHub.checkAvailability(super.getContext());
        }
    }
}
