/*
 * Shows the files of one vault folder, read from the fragment arguments, in a RecyclerView that
 * switches between a one-column list and a three-column grid. onViewCreated wires everything: the
 * button and fragment-result listeners, a GridLayoutManager and VaultGridAdapter, a
 * SelectionTracker keyed by item id, and an MREC ad unless remote config turns it off. The
 * injected presenter gets this fragment as its view there and loses it in onDestroyView. onStart
 * asks the presenter to load the folder, and onStop cancels its running jobs and resets the MREC
 * timer. The adapter and layout manager live only as long as the view.
 */
package com.garlano.calculatorvault.screens.main.listfolders.files

import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.ui.binding.MrecContainerBinding
import app.analytics.model.ScreenType
import kotlinx.coroutines.cancelChildren
import ads.AdManager
import app.analytics2.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.hilt.fragment.HiltFragmentBase
import app.hilt.fragment.VaultItemClickHandler
import com.garlano.calculatorvault.domain.vault.VaultFolder
import app.ui.binding.VaultListFilesGenericBinding
import ui.dialog.ProgressDialogFragment
import app.folder.ui.FolderFilesView as DocumentsView
import app.folder.ui.FolderFilesPresenter
import app.folder.ui.FolderMenuClickListener
import app.folder.ui.FolderResultListener
import app.folder.ui.VaultGridAdapter
import java.util.ArrayList
import javax.inject.Inject
import app.ads.config.RemoteConfigSource
import app.ui.selection.ItemTouchHandler as SelectionItemLookup
import app.ui.selection.ListIdAdapter as SelectionKeyProvider
import com.garlano.calculatorvault.domain.vault.VaultItem
import launcher.FolderViewMode

/**
 * Implements DocumentsView, so the presenter calls back into it for the selected items and the
 * progress dialog while its view reference is set.
 */
class ListFolderFilesFragment : HiltFragmentBase(11), DocumentsView {
    @Inject
    lateinit var remoteConfig: RemoteConfigSource
    @Inject lateinit var adManager: AdManager
    @Inject lateinit var analytics: AnalyticsTracker

    /**
     * Non-null only between onCreateView and onDestroyView, so the methods that use !! on it must
     * run inside that span.
     */
    var binding: VaultListFilesGenericBinding? = null

    var adapter: VaultGridAdapter? = null
    private var layoutManager: GridLayoutManager? = null


    @Inject lateinit var presenter: FolderFilesPresenter

    /**
     * Observes the view lifecycle. The adapter and layout manager are dropped at the view's
     * ON_DESTROY.
     */
    private class InitRecyclerViewObserver constructor(
        private val fragment: ListFolderFilesFragment,
        private val binding: VaultListFilesGenericBinding
    ) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                fragment.adapter = null
                fragment.layoutManager = null
                (binding.itemsList as RecyclerView).adapter = null
            }
        }
    }

    /**
     * Switches between one column and three by changing the span count of the existing layout
     * manager, then rebinds the whole item range so the cells lay out for the new mode. For LIST,
     * spanCount becomes 1, listModeButton is hidden and gridModeButton is shown, so the visible
     * button always offers the other mode. Must run while the view exists, because it dereferences
     * the layout manager, binding and adapter with !!.
     */
    fun applyListMode(mode: FolderViewMode) {
        val manager = layoutManager!!
        val b = binding!!

        // Set span count
        manager.spanCount = when (mode) {
            FolderViewMode.LIST -> 1

            FolderViewMode.GRID -> 3
        }

        // Notify adapter changed
        adapter!!.let { it.notifyItemRangeChanged(0, it.itemCount) }

        // Mode buttons
        b.listModeButton.visibility = if (mode == FolderViewMode.LIST) View.GONE else View.VISIBLE
        b.gridModeButton.visibility = if (mode == FolderViewMode.GRID) View.GONE else View.VISIBLE
    }

    /**
     * Set only when an MREC is requested, so onStop touches the ad timer once per shown ad.
     */
    private var adLoaded = false

    /**
     * Read from the arguments on every access. Android 13 and later use the typed getter and older
     * versions cast. Either way, a missing or non-VaultFolder value ends in a NullPointerException
     * from !!.
     */
    val vaultFolder: VaultFolder
        get() = requireArguments().run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable("EXTRA_VAULT_FOLDER", VaultFolder::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable("EXTRA_VAULT_FOLDER") as? VaultFolder
            }
        }!!
    val folder get() = vaultFolder

    /**
     * Maps each key in the tracker's selection to the item in the adapter's current list with the
     * same id, in selection order. A key with no matching item makes first throw
     * NoSuchElementException.
     */
    override val selectedItems: ArrayList<VaultItem>
        get() = adapter!!.run {
            tracker.selection.mapTo(arrayListOf()) { key ->
                currentList.first { (it as VaultItem).id == key } as VaultItem
            }
        }

    /**
     * Shown under a fixed tag so dismissProgressDialog can find it in the child fragment manager.
     * Dismissing does nothing when no dialog with that tag exists.
     */
    override fun showProgressDialog() {
        ProgressDialogFragment().show(childFragmentManager, "tag.inprogress")
    }

    override fun dismissProgressDialog() {
        val dialog = childFragmentManager.findFragmentByTag("tag.inprogress") as ProgressDialogFragment?
        dialog?.dismiss()
    }

    /** Only the spinner shows while files are deleted, moved or the folder removed. */
    fun showLoading() {
        // Returns quietly once the view is gone, where other methods would throw on !!.
        val b = binding ?: return
        b.loadingBar.visibility = View.VISIBLE
        b.emptyMessageText.visibility = View.GONE
        b.errorMessageText.visibility = View.GONE
        b.itemsList.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VaultListFilesGenericBinding.inflate(layoutInflater, null)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The presenter's reference is dropped before the binding, so callbacks that arrive later
        // find no view to update.
        presenter.view  = null
        binding = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        analytics.logScreenView("ListFolderFilesFragment", "List Folder Files")
    }

    override fun onStart() {
        super.onStart()
        // Loaded again on every start from the arguments.
        presenter.loadFolder(vaultFolder.id)
    }

    override fun onStop() {
        // The timer is reset under the ad manager's lock and then under its own, and is skipped
        // once the manager is destroyed. elapsed goes back to 0, so the next count starts from
        // zero.
        if (adLoaded)  {
            // Stop the MREC timer
            val manager = adManager
            synchronized(manager) {
                if (!manager.isDestroyed) {
                    val timer = manager.mrecTimer
                    if (timer != null) {
                        synchronized(timer) {
                            timer.active = false
                            timer.stopTimer()
                            timer.elapsed = 0
                            timer.updateState()
                        }
                    }
                }
            }
            adLoaded = false
        }

        // Cancels the presenter's running jobs but not the scope itself, so loadFolder can launch
        // new work on the next onStart.
        presenter.scope.coroutineContext.cancelChildren()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!

        binding.let { b ->
            if (b != null) {
                // All five buttons share one listener class and are told apart only by the index,
                // 0 to 4 in the order shown.
                b.createFileButton.setOnClickListener(FolderMenuClickListener(this, 0))
                b.backButton.setOnClickListener(FolderMenuClickListener(this, 1))
                b.deleteFolderButton.setOnClickListener(FolderMenuClickListener(this, 2))
                b.listModeButton.setOnClickListener(FolderMenuClickListener(this, 3))
                b.gridModeButton.setOnClickListener(FolderMenuClickListener(this, 4))
            }
        }

        binding.let { b ->
            if (b != null) {
                // Starts with one span, the list layout, until applyListMode changes it. The
                // adapter receives this same layout manager instance.
                layoutManager = GridLayoutManager(requireContext(), 1)
                adapter = VaultGridAdapter(layoutManager!!).also {
                    val handler = VaultItemClickHandler(this, 6)
                    it.itemClickListener = { position, item -> handler.invoke(position, item) }
                }

                (b.itemsList as RecyclerView).let { rv ->
                    rv.layoutManager = layoutManager
                    rv.adapter = adapter
                }

                // Release the adapter when the view is destroyed
                viewLifecycleOwner.lifecycle.addObserver(InitRecyclerViewObserver(this, b))

                // Attach tracker
                binding?.let { b ->
                    SelectionTracker.Builder(
                        "list.folder.files.selection",
                        b.itemsList as RecyclerView,
                        SelectionKeyProvider(adapter!!),
                        SelectionItemLookup(b.itemsList as RecyclerView, adapter!!),
                        StorageStrategy.createLongStorage()
                    ).withSelectionPredicate(SelectionPredicates.createSelectAnything())
                        .build()
                        .let { adapter!!.tracker = it }
                }
            }
        }

        // Only the create-file listener is tied to the view lifecycle. The other five use the
        // fragment's own lifecycle and stay registered across view recreation. Registering again
        // under the same key replaces the earlier listener.
        childFragmentManager.setFragmentResultListener("CreateFile_Result", viewLifecycleOwner, FolderResultListener(this, 0))
        childFragmentManager.setFragmentResultListener("GenericMessage_Ok", this, FolderResultListener(this, 1))
        childFragmentManager.setFragmentResultListener("DeleteConfirmation_Result", this, FolderResultListener(this, 2))
        childFragmentManager.setFragmentResultListener("RestoreConfirmation_Result", this, FolderResultListener(this, 3))
        childFragmentManager.setFragmentResultListener("MoveToFolder_FolderId", this, FolderResultListener(this, 4))
        childFragmentManager.setFragmentResultListener("CheckWriteStoragePermission_Result", this, FolderResultListener(this, 5))

        // Set after the views, adapter and tracker exist, so presenter callbacks can use them.
        presenter.view = this
        presenter.analyticsManager.logScreenView(ScreenType.FOLDER_DETAIL)

        // Only a value with source 2 is used; otherwise MRECs stay enabled
        val mrecsValue = remoteConfig.getRemoteConfig().getValue("mrecs_enabled")
        // For example, a value with source 2 that reads false hides the MREC container. With any
        // other source the ad is shown and adLoaded is set.
        val mrecsEnabled = if (mrecsValue.source == 2) mrecsValue.asBoolean() else true

        if (mrecsEnabled) {
            val activity = requireActivity()
            adManager.showMrec(activity, (b.mrecContainer as MrecContainerBinding).container)
            adLoaded = true
        } else {
            (b.mrecContainer as MrecContainerBinding).run {
                root.visibility = View.GONE
            }
        }

        (b.titleText as TextView).text = vaultFolder.name

    }

    /*
         * Companion
         */
    companion object {
        @JvmField
        val DEFAULT_FOLDER_ID = 0
    }
}
