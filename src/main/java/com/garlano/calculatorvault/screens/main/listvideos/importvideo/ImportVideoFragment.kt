/*
 * Screen that lists device videos in a three-column grid for choosing which to import. It hands
 * the target folder and the loading to an injected presenter, which reports back through
 * ImportVideoView. onViewCreated wires the back, import and permission-retry buttons and may send
 * the user once to the storage-permission screen. onResume either starts loading or shows the
 * permission panel. onPause cancels image requests and loading coroutines, and onDestroyView
 * releases every view reference.
 */
package com.garlano.calculatorvault.screens.main.listvideos.importvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics2.AnalyticsTracker
import app.di.ActionStoragePermissions
import app.domain.model.VideoInfo
import app.hilt.fragment.HiltFragmentBase
import app.importaudio.ImportAudioDiffCallback
import app.importvideo.ImportVideoAdapter
import app.importvideo.ImportVideoClickListener
import app.importvideo.ImportVideoListener
import app.importvideo.ImportVideoPresenter
import app.importvideo.ImportVideoView
import app.importvideo.loadVideosCoroutine
import app.permissions.hasStoragePermission
import app.ui.binding.ActivityCapturePhotoBinding
import calculator.vault.hide.app.lock.photos.free.R
import calculator.vault.hide.app.lock.photos.free.databinding.FragmentImportVideoBinding
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.squareup.picasso.Picasso
import importmedia.ImportAudioViewModel
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/** Lists device videos to import into the folder given by "EXTRA_FOLDER_ID" (same flow as ImportPhotoFragment). */
class ImportVideoFragment : HiltFragmentBase(19), ImportVideoView {
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var presenter: ImportVideoPresenter
    val viewModel: ImportAudioViewModel by viewModels()
    var adapter: ImportVideoAdapter? = null
    var binding: FragmentImportVideoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentImportVideoBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is set in onCreateView; with no binding nothing is wired.
        val binding = binding ?: return
        binding.back.setOnClickListener(ImportVideoClickListener(this, 0))
        binding.ctaImport.setOnClickListener(ImportVideoClickListener(this, 1))
        // The rationale panel's secondary view is used as its message and its tertiary view as its
        // retry button, hence the casts to TextView and Button.
        val permission = ActivityCapturePhotoBinding.bindRationale(binding.permissionContainer)
        (permission.secondary as TextView).setText(R.string.TRANS_CONTENT_IMPORT_FILES_PERMISSION_ERROR)
        (permission.tertiary as Button).setOnClickListener(ImportVideoClickListener(this, 2))

        // The selection starts empty in a LinkedHashSet, which keeps the chosen videos in the
        // order they were picked.
        val adapter = ImportVideoAdapter(ImportAudioDiffCallback(5) as androidx.recyclerview.widget.DiffUtil.ItemCallback<VideoInfo>).apply {
            selectedItems = linkedSetOf()
            itemListener = ImportVideoListener(this@ImportVideoFragment)
        }
        this.adapter = adapter
        binding.items.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.items.adapter = adapter

        // The presenter gets its view and folder here, before onResume asks it to load; a missing
        // argument gives folder 0.
        presenter.view = this
        presenter.folderId = requireArguments().getLong("EXTRA_FOLDER_ID", 0L)
        // The permission screen is opened once per view model; coming back without it shows the panel.
        if (!requireContext().hasStoragePermission(StorageContentType.VIDEO) && !viewModel.permissionRequested) {
            // The flag is set before navigating. When the user returns without granting, this
            // check fails, so onResume shows the permission panel instead of reopening the
            // permission screen.
            viewModel.permissionRequested = true
            findNavController().navigate(ActionStoragePermissions(StorageContentType.VIDEO))
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("ImportVideoFragment", "Import Video")
        val binding = binding ?: return
        // Permission is rechecked on every resume, so a grant made elsewhere takes effect on
        // return without recreating the view.
        if (requireContext().hasStoragePermission(StorageContentType.VIDEO)) {
            // Loading state: only the spinner is shown. The import button is INVISIBLE rather than
            // GONE, so it keeps its layout space.
            binding.loading.visibility = View.VISIBLE
            binding.permissionContainer.visibility = View.GONE
            binding.emptyMessage.visibility = View.GONE
            binding.items.visibility = View.GONE
            binding.ctaImport.visibility = View.INVISIBLE
            // Loading runs in the presenter's scope on its io scheduler; onPause cancels these
            // children.
            presenter.scope.launch(presenter.schedulerProvider.io()) { presenter.loadVideosCoroutine() }
        } else {
            binding.loading.visibility = View.GONE
            binding.emptyMessage.visibility = View.GONE
            binding.items.visibility = View.GONE
            binding.ctaImport.visibility = View.INVISIBLE
            binding.permissionContainer.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels Picasso requests tagged with the adapter object, then the loading coroutines, so
        // neither continues while paused; the next onResume starts loading again.
        adapter?.let { Picasso.get().cancelTag(it) }
        presenter.scope.coroutineContext.cancelChildren()
    }

    override fun onDestroyView() {
        // Clears the presenter's view, the list's adapter and the fragment's own references, so
        // nothing keeps the destroyed views alive; onCreateView and onViewCreated build them
        // again.
        presenter.view = null
        binding?.items?.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }
}
