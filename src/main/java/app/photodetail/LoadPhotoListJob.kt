/*
 * Loads the images of one folder for the detail pager. It first checks that the folder exists,
 * then queries the folder's image files. It records a LoadResult holding the chosen image, its
 * rotation support and the list, and then builds the pager on the main dispatcher, opened at the
 * chosen image.
 */
package app.photodetail

import app.vault.FilesByFolderAndCategoryQuery
import app.vault.FolderOrNoteQuery
import app.vault.VaultFileMapper
import vault.data.VaultDataSourceImpl
import vault.data.VaultItemFactory
import com.garlano.calculatorvault.domain.vault.VaultImage
import kotlinx.coroutines.withContext

class LoadPhotoListJob(
    private val viewModel: PhotoDetailPresenter,
    private val folderId: Long,
    private val image: VaultImage
) {
    suspend fun run() {
        val data = (viewModel.contentVault as VaultDataSourceImpl).vaultQueries
        val folderQuery = data.folders
        val folderExists = FolderOrNoteQuery(folderQuery, folderId).executeAsOne()
        
        // A missing folder ends the job with a Throwable before any state is changed.
        if (!(folderExists as Boolean)) {
            throw Throwable("Folder $folderId doesn't exist")
        }

        val allFiles = data.files
        val mapper = VaultFileMapper(VaultItemFactory.imageFactory, allFiles, 2)
        val categoryQuery = FilesByFolderAndCategoryQuery(allFiles, folderId, mapper)
        @Suppress("UNCHECKED_CAST")
        val photos = categoryQuery.executeAsList() as List<VaultImage>

        // indexOf matches by equals and gives -1 when the image is not in the list.
        val startPosition = photos.indexOf(image)
        val canRotate = viewModel.checkRotationSupported(image)

        viewModel.state = LoadResult(image, canRotate, photos)

        withContext(viewModel.schedulerProvider.main) {
            SetupPhotoPagerJob(viewModel, photos, startPosition).run()
        }
    }
}
