/*
 * loadAudios launches on the io dispatcher and picks a loader by mode; the loaders switch to the
 * main dispatcher themselves and read the view there. back needs the attached view to be a
 * Fragment.
 */
package app.audios

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.base.FragmentHolder
import app.scope.CoroutineScopeHolder
import documents.list.loadDocuments
import kotlinx.coroutines.launch
import schedulers.SchedulerProvider
import vault.data.ContentVault

/** The vault's audio list (mode 0) and, with mode 1, its document list: load the files, go back. */
class AudiosPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val dataSource: ContentVault,
    val mode: Int,
) : FragmentHolder(4) {

    /**
     * Throws IllegalStateException when no view is attached.
     */
    fun fragment(): Any = requireView()

    fun loadAudios() {
        // Launched in scope, so the fragment's onStop can cancel it.
        scope.launch(schedulerProvider.io) {
            when (mode) {
                // Any mode other than 0 loads documents, not only mode 1.
                0 -> loadAudioFiles(this@AudiosPresenter)
                else -> loadDocuments(this@AudiosPresenter)
            }
        }
    }

    /**
     * Throws when no view is attached, or when the view is not a Fragment.
     */
    fun back() {
        (requireView() as Fragment).findNavController().navigateUp()
    }
}
