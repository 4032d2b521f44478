package app.di;

import app.analytics.AnalyticsManager;
import app.logging.AppLogger;
import app.media.ImagesDataSource;
import app.media.MediaStoreHelper;
import app.media.StoragePermissions;
import app.media.VaultFilesystem;
import app.media.metadata.MetadataParser;
import app.vault.data.VaultDataQueries;
import app.vault.media.AudioFileHandler;
import app.vault.media.ImageFileHandler;
import app.vault.media.VideoRemover;
import app.vault.usecase.VaultItemDeleter;
import app.vault.usecase.VaultItemRestorer;
import vault.data.ContentVault;

/**
 * Fragment-level component: each create method returns a new use case per call, built from
 * singleton-component providers.
 */
public final class ServiceFactory implements app.hilt.fragment.FragmentInjector, app.hilt.fragment.DialogFragmentInjector, app.rater.FragmentInjector,
        app.vault.details.FragmentInjector, app.movefolder.FragmentInjector, app.permissions.storage.FragmentInjector, app.permissions.FragmentInjector, app.audios.FragmentInjector,
        app.audio.FragmentInjector, app.importaudio.FragmentInjector, app.contacts.FragmentInjector, app.contacts2.FragmentInjector, app.contactdetail.FragmentInjector,
        app.contact.ui.FragmentInjector, contacts.FragmentInjector, documents.list.FragmentInjector, app.dialogs.FragmentInjector, app.importdocument.FragmentInjector,
        app.createfile.ui.FragmentInjector, folder.create.FragmentInjector, app.folder.ui.FragmentInjector, app.screens.FragmentInjector, ads.interstitial.FragmentInjector,
        vault.photos.FragmentInjector, app.photodetail.FragmentInjector, app.importphoto.FragmentInjector, app.vault.list.FragmentInjector, videodetail2.FragmentInjector,
        app.importvideo.FragmentInjector, app.settings2.FragmentInjector, app.iconpicker.FragmentInjector, pin.FragmentInjector, app.security.question.FragmentInjector,
        avatar.ui.FragmentInjector, app.filepicker.FragmentInjector, app.chats.attach.FragmentInjector, room.members.FragmentInjector, roompassword.FragmentInjector,
        yl.FragmentViewModelEntryPoint, am.ComponentMarker {
    public final AppComponent singletonComponent;
    public final ActivityComponentImpl activityComponent;

    public ServiceFactory(AppComponent appComponent, ActivityComponentImpl activityComponentImpl) {
        this.singletonComponent = appComponent;
        this.activityComponent = activityComponentImpl;
    }

    public final VaultItemDeleter createCipherUseCase() {
        AppComponent appComponent = this.singletonComponent;
        // Every argument is cast from an untyped provider, so a provider yielding another type
        // fails with ClassCastException only when the method runs.
        return new VaultItemDeleter((ContentVault) appComponent.roomDatabaseProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get());
    }

    public final AudioFileHandler createDocumentUseCase() {
        AppComponent appComponent = this.singletonComponent;
        return new AudioFileHandler((MediaStoreHelper) appComponent.contentResolverProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get(), (ContentVault) appComponent.roomDatabaseProvider.get(), (AnalyticsManager) appComponent.analyticsManagerProvider.get());
    }

    public final ImageFileHandler createFolderUseCase() {
        AppComponent appComponent = this.singletonComponent;
        // Same shape as the audio handler above, but the first dependency is the images data
        // source instead of the media store helper.
        return new ImageFileHandler((ImagesDataSource) appComponent.mediaResolverProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get(), (ContentVault) appComponent.roomDatabaseProvider.get(), (AnalyticsManager) appComponent.analyticsManagerProvider.get());
    }

    public final VideoRemover createFileUseCase() {
        AppComponent appComponent = this.singletonComponent;
        // Here the first dependency is the storage permissions object.
        return new VideoRemover((StoragePermissions) appComponent.storageProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get(), (ContentVault) appComponent.roomDatabaseProvider.get(), (AnalyticsManager) appComponent.analyticsManagerProvider.get());
    }

    public final VaultDataQueries createStorageUseCase() {
        return new VaultDataQueries((ContentVault) this.singletonComponent.roomDatabaseProvider.get(), 11);
    }

    public final VaultItemRestorer createSyncUseCase() {
        AppComponent appComponent = this.singletonComponent;
        // This is the only dependency taken from the activity component: provider10 must yield a
        // MetadataParser. Restoring therefore depends on the activity this factory was created
        // for.
        return new VaultItemRestorer((ContentVault) appComponent.roomDatabaseProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get(), (ImagesDataSource) appComponent.mediaResolverProvider.get(), (StoragePermissions) appComponent.storageProvider.get(), (MediaStoreHelper) appComponent.contentResolverProvider.get(), (MetadataParser) this.activityComponent.provider10.get(), (AppLogger) appComponent.crashReporterProvider.get());
    }
}
