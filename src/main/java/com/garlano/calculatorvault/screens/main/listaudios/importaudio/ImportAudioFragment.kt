/*
 * Lists device audio so the chosen items can be imported into a vault folder, switching between a
 * storage-permission panel and a loading state depending on whether audio access is granted.
 * onCreateView keeps the binding, and onViewCreated wires the buttons and adapter, registers the
 * fragment as the presenter's view, passes the folder id and opens the permission screen at most
 * once. Each onResume re-checks access and starts presenter.loadAudios in the presenter's scope,
 * and each onPause cancels that work. The binding and adapter exist only between view creation and
 * view destruction, while the permission-asked flag lives in the view model and outlives the view.
 */
package com.garlano.calculatorvault.screens.main.listaudios.importaudio

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.hilt.fragment.HiltFragmentBase
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import databinding.FragmentImportAudioBinding
import app.importaudio.FragmentOwner
import app.importaudio.ImportAudioAdapter
import app.importaudio.ImportAudioDiffCallback
import app.importaudio.ImportAudioPresenter
import app.importaudio.ItemClickListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.di.ActionStoragePermissions
import app.permissions.hasStoragePermission
import kotlinx.coroutines.cancelChildren
import importmedia.ImportAudioViewModel

class ImportAudioFragment : HiltFragmentBase(3), FragmentOwner {

    @Inject
    lateinit var presenter: ImportAudioPresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Scoped to the fragment rather than its view, so permissionRequested survives returning from
     * the permission screen with a freshly created view.
     */
    val viewModel: ImportAudioViewModel by viewModels()

    /**
     * Both stay null outside the view's lifetime, so every use goes through ?. and tolerates a
     * missing view.
     */
    var adapter: ImportAudioAdapter? = null
    var binding: FragmentImportAudioBinding? = null

    /* ---------------------------------------------------------------------
     * Lifecycle
     * --------------------------------------------------------------------- */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            R.layout.fragment_import_audio,
            container,
            false
        )

        val binding = FragmentImportAudioBinding.bind(view)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is dropped, so it stops reaching the view
        // while the view is being torn down.
        presenter.view = null

        binding = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // cancelChildren stops running loads but leaves the scope usable, so the next onResume can
        // launch a new load in the same scope.
        presenter.scope.coroutineContext.cancelChildren()
    }

    override fun onResume() {
        super.onResume()

        analytics.logScreenView(
            "ImportAudioFragment",
            "Import Audio"
        )

        // Checked on every resume because the user may grant access on the permission screen and
        // come back without the view being recreated.
        val isGranted =
            hasStoragePermission(requireContext(), StorageContentType.AUDIO)

        if (!isGranted) {
            // Without storage access only the permission prompt is shown
            (presenter.requireView() as ImportAudioFragment).binding?.let { binding ->
                binding.loading.isVisible = false
                binding.emptyMessage.isVisible = false
                binding.items.isVisible = false
                binding.ctaImport.isInvisible = true
                binding.permissionContainer.root.isVisible = true
            }
        } else {
            (presenter.requireView() as ImportAudioFragment).binding?.let { binding ->
                binding.loading.isVisible = true
                binding.permissionContainer.root.isVisible = false
                binding.emptyMessage.isVisible = false
                binding.items.isInvisible = true
                binding.ctaImport.isInvisible = true
            }
            // Runs after onViewCreated, so presenter.view and presenter.folderId are already set
            // when loading starts.
            presenter.scope.launch {
                presenter.loadAudios()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        /* ---------------------------------------------------------------------
         * UI setup
         * --------------------------------------------------------------------- */

        binding?.apply {

            back.setOnClickListener {
                presenter.close()
            }

            ctaImport.setOnClickListener {
                presenter.importItems()
            }

            permissionContainer.apply {

                message
                    .setText(
                        R.string.TRANS_CONTENT_IMPORT_FILES_PERMISSION_ERROR
                    )

                action
                    .setOnClickListener {
                        presenter.openPermissionsScreen()
                    }
            }
        }

        // RecyclerView setup
        binding?.let { binding ->

            val adapter = ImportAudioAdapter(ImportAudioDiffCallback(0))

            // A LinkedHashSet keeps the selected items in the order they were added and holds each
            // one at most once.
            adapter.selectedItems = LinkedHashSet()

            // Each click forwards the item's id as deviceId, together with its new selection
            // state, to the presenter.
            adapter.itemClickListener =
                ItemClickListener { item, isSelected ->
                    presenter.itemClick(
                        deviceId = item.id,
                        isSelected = isSelected
                    )
                }

            // On view destroy, drop the adapter, its click listener and the RecyclerView link
            // so none of them holds the others.
            viewLifecycleOwner.lifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // The lambda uses the captured local binding, not this.binding, so the
                            // RecyclerView can still be unhooked while the view is being
                            // destroyed.
                            adapter.itemClickListener = null
                            this@ImportAudioFragment.adapter = null
                            binding.items.adapter = null
                        }
                    }
                }
            )

            this.adapter = adapter

            binding.items.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }

        /* ---------------------------------------------------------------------
         * Presenter init
         * --------------------------------------------------------------------- */

        presenter.view = this

        val isGranted =
            hasStoragePermission(requireContext(), StorageContentType.AUDIO)

        // Falls back to 0L when the arguments carry no folder id.
        val folderId =
            requireArguments()
                .getLong("EXTRA_FOLDER_ID", 0L)

        val isPermissionAsked = viewModel.permissionRequested

        // Set here so it is already in place before onResume launches the first load.
        presenter.folderId = folderId

        // The storage permission screen is opened only once per view model
        if (!isGranted && !isPermissionAsked) {

            // The cast holds only because presenter.view was set to this just above, so the result
            // is this same fragment.
            val fragment =
                (presenter.requireView() as ImportAudioFragment)

            fragment.viewModel.permissionRequested = true

            // Navigates before the flag could be reset. Coming back recreates the view, and the
            // view model then reports the permission as already asked.
            fragment.findNavController()
                .navigate(ActionStoragePermissions(StorageContentType.AUDIO))
        }
    }
}
