/*
 * Fragment-scope component whose methods each assemble a vault use-case or file handler. The parts
 * come from the app component's providers, and createSyncUseCase also uses the activity
 * component's metadata parser.
 */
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

public final class ServiceFactory implements FragmentInjector, dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.internal.GeneratedComponent {
    public final AppComponent singletonComponent;
    public final AppComponent appComponent;
    public final ActivityComponentImpl activityComponent;

    /**
     * singletonComponent and appComponent receive the same argument; the create methods read only
     * singletonComponent.
     */
    public ServiceFactory(AppComponent appComponent, ActivityComponentImpl activityComponentImpl) {
        this.singletonComponent = appComponent;
        this.appComponent = appComponent;
        this.activityComponent = activityComponentImpl;
    }

    /**
     * Each create method builds a new object on every call and nothing here caches it, so a caller
     * that wants one shared instance must keep it itself.
     */
    public final VaultItemDeleter createCipherUseCase() {
        AppComponent appComponent = this.singletonComponent;
        return new VaultItemDeleter((ContentVault) appComponent.roomDatabaseProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get());
    }

    /**
     * The audio, image and video handlers share the vault filesystem, database and analytics
     * manager. They differ only in their first dependency: the media store helper, the images data
     * source or the storage permissions.
     */
    public final AudioFileHandler createDocumentUseCase() {
        AppComponent appComponent = this.singletonComponent;
        return new AudioFileHandler((MediaStoreHelper) appComponent.mediaStoreHelperProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get(), (ContentVault) appComponent.roomDatabaseProvider.get(), (AnalyticsManager) appComponent.analyticsManagerProvider.get());
    }

    public final ImageFileHandler createFolderUseCase() {
        AppComponent appComponent = this.singletonComponent;
        return new ImageFileHandler((ImagesDataSource) appComponent.imagesDataSourceProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get(), (ContentVault) appComponent.roomDatabaseProvider.get(), (AnalyticsManager) appComponent.analyticsManagerProvider.get());
    }

    public final VideoRemover createFileUseCase() {
        AppComponent appComponent = this.singletonComponent;
        return new VideoRemover((StoragePermissions) appComponent.storageProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get(), (ContentVault) appComponent.roomDatabaseProvider.get(), (AnalyticsManager) appComponent.analyticsManagerProvider.get());
    }

    public final VaultDataQueries createStorageUseCase() {
        return new VaultDataQueries((ContentVault) this.singletonComponent.roomDatabaseProvider.get(), 11);
    }

    public final VaultItemRestorer createSyncUseCase() {
        AppComponent appComponent = this.singletonComponent;
        // This is the only create method that reads the activity component. It pulls seven
        // dependencies, in the constructor's parameter order, and needs that component's metadata
        // parser provider to be usable.
        return new VaultItemRestorer((ContentVault) appComponent.roomDatabaseProvider.get(), (VaultFilesystem) appComponent.vaultFilesProvider.get(), (ImagesDataSource) appComponent.imagesDataSourceProvider.get(), (StoragePermissions) appComponent.storageProvider.get(), (MediaStoreHelper) appComponent.mediaStoreHelperProvider.get(), (MetadataParser) this.activityComponent.metadataParserProvider.get(), (AppLogger) appComponent.crashReporterProvider.get());
    }
}
