/*
 * Shows the device's images as a selectable three-column grid for import into the folder given by
 * "EXTRA_FOLDER_ID". The fragment acts as the view of `ImportPhotoPresenter`. Between
 * `onViewCreated` and `onDestroyView`, `presenter.view` points at this fragment, and the code
 * casts `presenter.requireView()` back to this class. Whether the grid or the permission rationale
 * is shown is decided again on every `onResume`. With permission granted, image loading runs on
 * the presenter's scope on the IO dispatcher. Work started for one resume is stopped in the
 * matching `onPause`, by cancelling the scope's children and any Picasso requests tagged with the
 * adapter.
 */
package com.garlano.calculatorvault.screens.main.listphotos.importphoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.hilt.fragment.HiltFragmentBase
import app.ui.binding.ActivityCapturePhotoBinding
import app.ui.binding.FileListItemBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.squareup.picasso.Picasso
import app.importaudio.ImportAudioDiffCallback
import app.importphoto.ImportPhotoAdapter
import app.importphoto.ImportPhotoClickListener
import importphoto.ImportPhotoItemListener
import app.importphoto.ImportPhotoPresenter
import importphoto.ImportPhotoView
import app.importphoto.LoadImagesCoroutine
import importmedia.ImportAudioViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.ActionStoragePermissions
import app.permissions.hasStoragePermission
import kotlinx.coroutines.cancelChildren
import app.analytics2.AnalyticsTracker

class ImportPhotoFragment : HiltFragmentBase(16), ImportPhotoView {
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var presenter: ImportPhotoPresenter
    /**
     * Scoped to this fragment, so `permissionRequested` outlives the view and configuration
     * changes and still remembers that the permission screen was already shown.
     */
    val viewModel: ImportAudioViewModel by viewModels()
    /**
     * Set in `onViewCreated` and cleared when the view is destroyed. While set, it also serves as
     * the Picasso tag cancelled in `onPause`.
     */
    var adapter: ImportPhotoAdapter? = null
    /**
     * Non-null only between `onCreateView` and `onDestroyView`, which is why every access goes
     * through `?.`.
     */
    var binding: FileListItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_import_photo, container, false)
        val backButton: ImageButton?
        backButton = ViewBindings.findChildViewById(view, R.id.back)
        // Each required child is looked up the same way. A missing one throws right away with its
        // resource name, for example "Missing required view with ID: …:id/back".
        if (backButton == null) {
            val missingId = view.resources.getResourceName(R.id.back)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val actionButton: Button?
        actionButton = ViewBindings.findChildViewById(view, R.id.cta_import)
        if (actionButton == null) {
            val missingId = view.resources.getResourceName(R.id.cta_import)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val emptyMessage: TextView?
        emptyMessage = ViewBindings.findChildViewById(view, R.id.empty_message)
        if (emptyMessage == null) {
            val missingId = view.resources.getResourceName(R.id.empty_message)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val itemsView: RecyclerView?
        itemsView = ViewBindings.findChildViewById(view, R.id.items)
        if (itemsView == null) {
            val missingId = view.resources.getResourceName(R.id.items)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val loading: ProgressBar?
        loading = ViewBindings.findChildViewById(view, R.id.loading)
        if (loading == null) {
            val missingId = view.resources.getResourceName(R.id.loading)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val permissionContainer: View?
        permissionContainer = ViewBindings.findChildViewById(view, R.id.permission_container)
        if (permissionContainer == null) {
            val missingId = view.resources.getResourceName(R.id.permission_container)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The permission container is bound as its own nested binding, which is reached later as
        // `toolbarBinding`.
        val permissionBinding = ActivityCapturePhotoBinding.bindRationale(permissionContainer)
        val titleText: TextView?
        titleText = ViewBindings.findChildViewById(view, R.id.title)
        if (titleText == null) {
            val missingId = view.resources.getResourceName(R.id.title)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val topContainer: RelativeLayout?
        topContainer = ViewBindings.findChildViewById(view, R.id.top_container)
        if (topContainer == null) {
            val missingId = view.resources.getResourceName(R.id.top_container)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root must be a `RelativeLayout`, or this cast throws `ClassCastException`.
        this.binding = FileListItemBinding(
            view as RelativeLayout, backButton,
            actionButton,
            emptyMessage,
            itemsView,
            loading,
            permissionBinding,
            1
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.binding?.apply {
            // The three buttons share one listener class. The integer passed with it tells them
            // apart: 0 for back, 1 for the import button, 2 for the rationale's button.
            this.backButton.setOnClickListener(ImportPhotoClickListener(this@ImportPhotoFragment, 0))
            this.actionButton.setOnClickListener(ImportPhotoClickListener(this@ImportPhotoFragment, 1))
            this.toolbarBinding.apply {
                (this.secondary as TextView).setText(R.string.TRANS_CONTENT_IMPORT_FILES_PERMISSION_ERROR)
                (this.tertiary as Button).setOnClickListener(
                    ImportPhotoClickListener(this@ImportPhotoFragment, 2)
                )
            }
        }

        // Setup ui
        binding?.let {
            // `selectedIds` starts empty as a `LinkedHashSet`, so selections stay unique and keep
            // the order in which they were picked.
            val adapter = ImportPhotoAdapter(ImportAudioDiffCallback(4)).apply {
                selectedIds = linkedSetOf()
                presenter = ImportPhotoItemListener(this@ImportPhotoFragment)
            }

            // Release resources
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // On view destroy, the item listener, the adapter field and the
                    // RecyclerView's adapter are all cleared, so none of them keeps the fragment
                    // reachable.
                    adapter.presenter = null
                    this@ImportPhotoFragment.adapter = null
                    it.itemsView.adapter = null
                }
            })

            this.adapter = adapter
            // Three columns per row.
            val layoutManager = GridLayoutManager(requireContext(), 3)
            it.itemsView.layoutManager = layoutManager
            it.itemsView.adapter = this.adapter
        }
        // Start mvp
        presenter.view = this
        // The permission navigation happens at most once per view model. On first entry without
        // permission, the flag is set and the permission screen opens. If the user comes back
        // after denying it, the flag is already true, so no loop follows and `onResume` shows the
        // rationale instead.
        val isPermissionEnabled =
            requireContext().hasStoragePermission(StorageContentType.IMAGES)
        // Falls back to 0 when the extra is absent. `requireArguments` itself throws if the
        // fragment has no arguments bundle at all.
        val folderId = requireArguments().getLong("EXTRA_FOLDER_ID", 0L)
        val isPermissionRequestedBefore = viewModel.permissionRequested
        presenter.folderId = folderId
        if (!isPermissionEnabled && !isPermissionRequestedBefore) {
            // permission has not been granted and was not requested yet.
            val fragment = presenter.requireView() as ImportPhotoFragment
            fragment.viewModel.permissionRequested = true
            fragment.findNavController().navigate(
                ActionStoragePermissions(StorageContentType.IMAGES)
            )
        }
    }


    /**
     * Permission is checked on every resume, so granting it elsewhere and coming back starts a
     * load without recreating the view.
     */
    override fun onResume() {
        super.onResume()
        this.analytics.logScreenView("ImportPhotoFragment", "Import Photo")
        val isPermissionEnabled =
            requireContext().hasStoragePermission(StorageContentType.IMAGES)
        if (isPermissionEnabled) {
            // permission has been granted continue as usual
            (presenter.requireView() as ImportPhotoFragment).binding?.apply {
                // Until loading finishes, only the progress bar shows. `INVISIBLE` on the action
                // button keeps its layout space, while `GONE` on the other views removes theirs.
                this.loadingBar.visibility = View.VISIBLE
                this.toolbarBinding.baselineRoot().visibility = View.GONE
                this.titleText.visibility = View.GONE
                this.itemsView.visibility = View.GONE
                this.actionButton.visibility = View.INVISIBLE
            }

            // The load is launched again on each resume with permission, because `onPause` cancels
            // any load still running.
            presenter.scope.launch(
                context = Dispatchers.IO,
                block = LoadImagesCoroutine(presenter, null)
            )
        } else {
            (presenter.requireView() as ImportPhotoFragment).binding?.apply {
                // Without permission, only the rationale container stays visible.
                loadingBar.visibility = View.GONE
                titleText.visibility = View.GONE
                itemsView.visibility = View.GONE
                actionButton.visibility = View.INVISIBLE
                toolbarBinding.baselineRoot().visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        this.adapter?.let {
            Picasso.get().cancelTag(it)
        }

        // `cancelChildren` stops the running jobs but leaves the scope itself active, so the next
        // `onResume` can launch on it again.
        presenter.scope.coroutineContext.cancelChildren()
    }

    override fun onDestroyView() {
        // Detaches the presenter before the binding is dropped. From here on, `requireView` casts
        // and `binding?.` blocks no longer reach this view.
        presenter.view = null
        binding = null
        super.onDestroyView()
    }
}
