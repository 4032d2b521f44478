/*
 * Dispatches two-argument callbacks for several vault screens by id. Ids 0 to 9 take an adapter
 * position and the clicked item, cast them and the owner to the expected types, and then navigate,
 * publish a result or update a selection. Any other id serves as a fold step that checks an
 * emission's coroutine context against a flow collector's context. A wrong type for self, p0 or p1
 * throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.hilt.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.audios.AudiosFragment
import app.contacts.ListContactsToContactDetailAction
import app.di.ActionVideoDetail
import app.di.AudioDetailFragmentAction
import app.di.DocumentDetailFragmentAction
import app.screens.ListNotesToNoteDetailAction
import app.vault.item.CreateFolderItem
import app.vault.item.ExistingFolderItem
import app.vault.item.VaultListItem
import app.vault.list.VaultListVideosFragment
import vault.photos.PhotosListFragment
import com.garlano.calculatorvault.domain.vault.VaultItem
import app.vault3.VaultNote
import app.folder.ui.ListFolderFilesToPhotoDetailAction
import app.folder.ui.ListFolderFilesToVideoDetailAction
import app.folder.ui.AudioDetailAction
import app.folder.ui.DocumentDetailAction
import ui.document.UIDocumentInfo
import app.importdocument.loadDirectory
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultFolder
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import com.garlano.calculatorvault.domain.vault.contact.VaultContactPerson
import com.garlano.calculatorvault.screens.main.VaultHomeFragment
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment
import com.garlano.calculatorvault.screens.main.listdocuments.importdocument.ImportDocumentFragment as ImportFragment
import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment
import com.garlano.calculatorvault.screens.main.listnotes.ListNotesFragment
import folder.create.CreateFolderFragment
import documents.list.DocumentsListFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/** Two-argument callbacks of the vault screens; [id] selects the callback, [self] is its owner. */
class VaultItemClickHandler(val self: Any, val id: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * In branches 0 to 9 the first argument is only used by branch 5, as the row to redraw; in the
     * else branch it is a running count.
     */
    override fun invoke(p0: Any?, p1: Any?): Any = when (id) {
        0 -> { p0 as Int; p1 as VaultFolder
            self as VaultHomeFragment
            val presenter = self.presenter
            // Opening a folder runs in the presenter's scope because it first suspends on the
            // interstitial ad and only then navigates.
            presenter.scope.launch { presenter.openFolder(p1) }
            Unit
        }
        1 -> { p0 as Int; p1 as VaultListItem
            self as MoveToFolderFragment
            // The create entry is matched by equality and existing folders by type; any other list
            // item is ignored.
            if (p1 == CreateFolderItem) {
                val view = self.presenter.value as MoveToFolderFragment
                CreateFolderFragment().show(view.childFragmentManager, null)
            } else if (p1 is ExistingFolderItem) {
                val presenter = self.presenter
                val folder = p1.folder
                val view = presenter.value as MoveToFolderFragment
                // The chosen folder id goes out under the result key "MoveToFolder_FolderId" with
                // the bundle key "data", and then the dialog closes, so the listener must read
                // those exact keys.
                view.setFragmentResult("MoveToFolder_FolderId", bundleOf("data" to MoveToFolderAction(folder.id)))
                view.dismiss()
            }
            Unit
        }
        2 -> { p0 as Int; p1 as VaultAudio
            self as AudiosFragment
            val view = self.presenter.value as AudiosFragment
            val action = AudioDetailFragmentAction(p1, p1.name)
            view.findNavController().navigate(action)
            Unit
        }
        3 -> { p0 as Int; p1 as VaultContactPerson
            self as ListContactsFragment
            val view = self.presenter.value as ListContactsFragment
            val action = ListContactsToContactDetailAction(p1)
            view.findNavController().navigate(action)
            Unit
        }
        4 -> { p0 as Int; p1 as VaultDocument
            self as DocumentsListFragment
            val view = self.presenter.value as DocumentsListFragment
            val action = DocumentDetailFragmentAction(p1, p1.name)
            view.findNavController().navigate(action)
            Unit
        }
        5 -> { val position = p0 as Int; p1 as UIDocumentInfo
            self as ImportFragment
            val presenter = self.presenter
            val info = p1.info
            // A directory is opened by copying the current path segments, appending its name and
            // loading that path on the IO dispatcher after the loading view is shown; for example,
            // segments [a] and directory b load [a, b] and leave the presenter's list untouched.
            if (info.isDirectory) {
                (presenter.requireView() as ImportFragment).showLoading()
                val folders = presenter.pathSegments.toMutableList()
                folders.add(info.name)
                presenter.scope.launch(Dispatchers.IO) { presenter.loadDirectory(folders) }
            } else {
                // Selecting a file toggles it: remove returns true when the file was selected,
                // which unselects it, and otherwise the file is added.
                val selected = presenter.selectedItems
                val removed = selected.remove(info)
                if (!removed) {
                    selected.add(info)
                }
                val fragment = presenter.requireView() as ImportFragment
                val enabled = selected.isNotEmpty()
                val size = selected.size
                val binding = fragment.binding
                if (binding != null) {
                    // The button shows the number of selected documents once there is any
                    val text = if (size == 0) fragment.getString(R.string.TRANS_VAULT_IMPORT)
                    else fragment.getString(R.string.TRANS_VAULT_IMPORT) + " (" + size + ")"
                    // With three files selected the label is the import text followed by " (3)";
                    // at zero it is the plain text and the button is disabled.
                    val importButton = binding.ctaImport
                    importButton.text = text
                    importButton.isEnabled = enabled
                }
                // The adapter keeps its own set of selected paths, updated from the same toggle
                // result so both sets stay in step, and only the clicked row is redrawn.
                val adapter = (presenter.requireView() as ImportFragment).adapter!!
                val selectedPaths = adapter.selectedIds
                if (!removed) {
                    selectedPaths.add(info.absoluteFilePath)
                } else {
                    selectedPaths.remove(info.absoluteFilePath)
                }
                adapter.notifyItemChanged(position)
            }
            Unit
        }
        6 -> { p0 as Int; p1 as VaultItem
            self as ListFolderFilesFragment
            val presenter = self.presenter
            // The ad runs in its own coroutine, so navigation below does not wait for it.
            presenter.scope.launch { presenter.showInterstitialOnce() }
            // Only these four item types lead anywhere; any other item is ignored after the ad is
            // triggered.
            if (p1 is VaultAudio) {
                val navController = (presenter.value as ListFolderFilesFragment).findNavController()
                // Any exception from navigate, such as an action that is not valid from the
                // current destination, is caught and dropped.
                runCatching { navController.navigate(AudioDetailAction(p1, p1.name)) }
            } else if (p1 is VaultDocument) {
                val navController = (presenter.value as ListFolderFilesFragment).findNavController()
                runCatching { navController.navigate(DocumentDetailAction(p1, p1.name)) }
            } else if (p1 is VaultImage) {
                val view = presenter.value as ListFolderFilesFragment
                val navController = view.findNavController()
                // Photos pass the id of the shown folder, while the other types pass the item's
                // name.
                runCatching { navController.navigate(ListFolderFilesToPhotoDetailAction(p1, view.folder.id)) }
            } else if (p1 is VaultVideo) {
                val navController = (presenter.value as ListFolderFilesFragment).findNavController()
                runCatching { navController.navigate(ListFolderFilesToVideoDetailAction(p1, p1.name)) }
            }
            Unit
        }
        7 -> { p0 as Int; p1 as VaultNote
            self as ListNotesFragment
            val view = self.presenter.view as ListNotesFragment
            // Notes are opened by their note id alone.
            val action = ListNotesToNoteDetailAction(p1.noteId)
            view.findNavController().navigate(action)
            Unit
        }
        8 -> { p0 as Int; p1 as VaultImage
            self as PhotosListFragment
            self.presenter.value
            Unit
        }
        9 -> { p0 as Int; p1 as VaultVideo
            self as VaultListVideosFragment
            val view = self.presenter.value as VaultListVideosFragment
            val action = ActionVideoDetail(p1, p1.name)
            view.findNavController().navigate(action)
            Unit
        }
        else -> {
            // Counts the context elements that match the collector's context; a Job must descend from the collecting one
            val count = p0 as Int
            val element = p1 as CoroutineContext.Element
            val key = element.key
            // Looks up the element with the same key in the context the flow is collected in.
            val collectElement = (self as SafeCollector<*>).collectContext[key]
            if (key === Job) {
                val collectJob = collectElement as Job?
                var emissionParentJob: Job? = null
                var job: Job? = element as Job
                // Walks up from the emitting job, skipping ScopeCoroutine wrappers, until it
                // reaches the collecting job or any other job. For example, an emit inside
                // coroutineScope inside collect resolves to the collecting job and passes, while
                // an emit from a launched child stops at that child and fails.
                while (job != null) {
                    if (job === collectJob || job !is ScopeCoroutine<*>) {
                        emissionParentJob = job
                        break
                    }
                    job = job.parent
                }
                // The resolved job must be the collecting job itself, or both must be null,
                // otherwise this throws.
                if (emissionParentJob !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParentJob + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // A Job counts only when the collect context has one; for example, count 2 becomes
                // 3 with a collecting job and stays 2 without one.
                if (collectJob != null) count + 1 else count
            } else {
                // Any other element must be the very same instance found in the collect context; a
                // mismatch returns Int.MIN_VALUE instead of a count, and a match turns count 0
                // into 1.
                if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
    }

}
