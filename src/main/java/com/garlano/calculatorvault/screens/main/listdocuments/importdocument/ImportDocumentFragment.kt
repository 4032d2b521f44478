/*
 * Lets the user browse device storage and pick documents to import into the folder given by
 * EXTRA_FOLDER_ID. Each state method toggles the same set of views: spinner, permission panel,
 * empty message, error message, file list and import button. If storage access is missing when the
 * view is created, the fragment navigates once to the permission screen. It uses a flag kept in
 * the fragment-scoped view model, so it is not re-asked after a configuration change. On every
 * resume it either shows the permission panel or, when at root, starts listing the root on the
 * presenter's io context. Pausing cancels any listing still running.
 */
package com.garlano.calculatorvault.screens.main.listdocuments.importdocument

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import databinding.FragmentImportDocumentBinding
import ui.gone
import ui.visible
import app.permissions.hasStoragePermission
import kotlinx.coroutines.cancelChildren
import ui.document.UIDocumentInfo
import app.hilt.fragment.HiltFragmentBase
import app.hilt.fragment.VaultItemClickHandler
import importmedia.ImportAudioViewModel
import app.importdocument.ImportDocumentAdapter
import app.importdocument.ImportDocumentClickListener
import app.importdocument.ImportDocumentPresenter
import app.importdocument.loadRoot
import importdocument.ImportDocumentView
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.di.ActionStoragePermissions

class ImportDocumentFragment : HiltFragmentBase(10), ImportDocumentView {
    @Inject lateinit var presenter: ImportDocumentPresenter
    @Inject lateinit var analytics: AnalyticsTracker

    val viewModel: ImportAudioViewModel by viewModels()

    var binding: FragmentImportDocumentBinding? = null

    var adapter: ImportDocumentAdapter? = null

    /**
     * Does nothing once the view is gone. Otherwise it shows the list, and shows the empty message
     * only when items is empty.
     */
    fun showFiles(currentPath: List<String>, items: ArrayList<UIDocumentInfo>) {
        val binding = binding ?: return
        with(binding) {
            with(loading) {
                visibility = View.GONE
            }
            with(permissionContainer.root) {
                visibility = View.GONE
            }
            with(errorMessage) {
                visibility = View.GONE
            }
            with(filesList) {
                visibility = View.VISIBLE
            }
            // Show empty
            when {
                items.isNotEmpty() -> {
                    emptyMessage.visibility = View.GONE
                }
                else -> {
                    emptyMessage.visibility = View.VISIBLE
                }
            }
            // For example, ["Download", "pdf"] gives "/ Download > pdf", and an empty path gives
            // just "/ ".
            this.currentPath.text = currentPath.joinToString(
                separator = " > ", prefix = "/ "
            )
            // The adapter is set in onViewCreated and cleared only at the view's ON_DESTROY, in the
            // same pass that sets binding to null.
            adapter!!.submitList(items)
        }
    }

    fun showErrorState(currentPath: List<String>) {
        val binding = binding ?: return
        // ctaImport is left in whatever state it had before.
        with(binding) {
            with(loading) {
                gone()
            }
            with(emptyMessage) {
                gone()
            }
            with(permissionContainer.root) {
                gone()
            }
            with(errorMessage) {
                visible()
            }
            with(filesList) {
                gone()
            }
        }
    }

    /** Only the spinner shows while a directory is listed. */
    fun showLoading() {
        val binding = binding ?: return
        binding.loading.visible()
        binding.permissionContainer.root.gone()
        binding.emptyMessage.gone()
        binding.errorMessage.gone()
        binding.filesList.gone()
    }

    /**
     * The spinner and the list are shown together, along with the import button. This is the state
     * set just before a root listing starts.
     */
    fun showContentState() {
        val binding = binding ?: return
        with(binding) {
            with(loading) {
                visible()
            }
            with(permissionContainer.root) {
                gone()
            }
            with(emptyMessage) {
                gone()
            }
            with(errorMessage) {
                gone()
            }
            with(filesList) {
                visible()
            }
            with(ctaImport) {
                visible()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentImportDocumentBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the binding, so the presenter no longer points at this fragment once its
        // view is gone.
        presenter.view = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Only the child jobs are cancelled, so presenter.scope stays usable for the listing
        // started in the next onResume.
        presenter.scope.coroutineContext.cancelChildren()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("ImportDocumentFragment", "Import Document")

        if (!hasStoragePermission(requireContext(), StorageContentType.OTHER)) {
            // The browse position is reset to the root. Once permission is granted, the next
            // resume then reloads the root.
            presenter.pathSegments = emptyList()
            presenter.isAtRoot = true
            (presenter.requireView() as ImportDocumentFragment).binding?.let {
                with(it) {
                    loading.visibility = View.GONE
                    emptyMessage.visibility = View.GONE
                    errorMessage.visibility = View.GONE
                    filesList.visibility = View.GONE
                    // INVISIBLE rather than GONE, so the button keeps its layout space.
                    ctaImport.visibility = View.INVISIBLE
                    permissionContainer.root.visibility = View.VISIBLE
                }
            }
        } else if (presenter.isAtRoot) {
            (presenter.requireView() as ImportDocumentFragment).showContentState()
            // Only the root is reloaded on resume. When the user is inside a subfolder, the
            // current list stays as it was.
            presenter.scope.launch(presenter.schedulerProvider.io) { presenter.loadRoot() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before the requireView() casts in this method and in onResume.
        presenter.view = this

        binding?.run {
            val context = requireContext()
            adapter = ImportDocumentAdapter(context).apply {
                // Index 5 identifies this fragment's item clicks to the shared click handler.
                clickHandler = VaultItemClickHandler(this@ImportDocumentFragment, 5)
                // The observer is tied to the view lifecycle, not the fragment, so a recreated
                // view gets a fresh adapter.
                viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        clickHandler = null
                        adapter = null
                        filesList.setAdapter(null)
                    }
                })
            }
            filesList.setAdapter(adapter)

            filesList.setLayoutManager(LinearLayoutManager(context))
        }

        binding?.run {

            with(back) {
                // Indices 0 to 3 tell the four buttons apart inside the shared listener class.
                setOnClickListener(ImportDocumentClickListener(this@ImportDocumentFragment, 0))
            }
            with(cancel) {
                setOnClickListener(ImportDocumentClickListener(this@ImportDocumentFragment, 1))
            }
            with(ctaImport) {
                setOnClickListener(ImportDocumentClickListener(this@ImportDocumentFragment, 2))
            }
            with(permissionContainer) {
                secondary.setText(R.string.TRANS_CONTENT_IMPORT_FILES_PERMISSION_ERROR)
                tertiary.setOnClickListener(ImportDocumentClickListener(
                    this@ImportDocumentFragment, 3))
            }
        }

        val type = StorageContentType.OTHER
        val permissionShown = hasStoragePermission(requireContext(), type)

        // Defaults to 0 when the argument is absent.
        val folderId = requireArguments().getLong("EXTRA_FOLDER_ID", 0L)
        val permissionRequested = viewModel.permissionRequested
        presenter.folderId = folderId
        // This runs on every view creation, so a recreated view starts browsing from the root.
        presenter.isAtRoot = true
        // viewModels() keeps permissionRequested across configuration changes, so the permission
        // screen is pushed at most once for that view model's lifetime.
        if (!permissionShown && !permissionRequested) {
            val fragment = presenter.requireView() as ImportDocumentFragment
            fragment.viewModel.permissionRequested = true
            fragment.findNavController().navigate(ActionStoragePermissions(type))
        }
    }
}
