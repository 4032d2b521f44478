/*
 * Dialog that lists folders to move items into. onCreateDialog checks the layout's three views,
 * attaches itself to the presenter, wires a VaultItemAdapter whose clicks go to
 * VaultItemClickHandler, shows the progress bar over the hidden list and starts LoadAndShowFolders
 * in the presenter's coroutine scope. onDestroyView cancels that scope's children and detaches the
 * view, so a load still running stops with the dialog's view. The presenter is lateinit and has to
 * be assigned before onCreateDialog runs.
 */
package com.garlano.calculatorvault.screens.main.common.movetofolder

import app.vault.item.VaultItemAdapter
import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiRootBinding
import app.vault.callbacks.MultiActionLambda
import calculator.vault.hide.app.lock.photos.free.R
import app.hilt.fragment.InjectableFragment as DocumentsView
import app.hilt.fragment.VaultItemClickHandler
import helpers.FragmentResults
import java.io.Serializable
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancelChildren
import movefolder.MoveFolderView
import app.movefolder.MoveFolderViewModelFactory
import app.movefolder.LoadAndShowFolders
import views.ViewFinder

class MoveToFolderFragment : DocumentsView(2),
    MoveFolderView {

    lateinit var binding: MultiRootBinding

    lateinit var presenter: MoveFolderViewModelFactory

    var adapter: VaultItemAdapter? = null

    @Keep
    interface Action : Serializable

    override fun onDestroyView() {
        super.onDestroyView()
        // Every presenter kind releases its scope the same way
        when (presenter.kind) {
            // cancelChildren stops running jobs such as the folder load but leaves the scope's own
            // job active, so a later onCreateDialog can launch again.
            0 -> presenter.coroutineScope.coroutineContext.cancelChildren()
            else -> presenter.coroutineScope.coroutineContext.cancelChildren()
        }
        // Detached so the presenter stops holding this fragment once its view is gone.
        presenter.view = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = layoutInflater.inflate(R.layout.dialog_move_to_folder, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.items
        val items = ViewFinder.findChildView(R.id.items, rootView) as RecyclerView?
        if (items != null) {
            missingId = R.id.progress
            val progress = ViewFinder.findChildView(R.id.progress, rootView) as ProgressBar?
            if (progress != null) {
                missingId = R.id.title
                val title = ViewFinder.findChildView(R.id.title, rootView) as TextView?
                if (title != null) {
                    binding = MultiRootBinding(rootView as RelativeLayout, items, progress, title, 3)
                    // Attached before requireView below reads the view back from the presenter.
                    presenter.view = this
                    val alertBuilder = AlertBuilder(requireContext())
                    isCancelable = true
                    FragmentResults.register(this, MultiActionLambda(this, 15))
                    adapter = VaultItemAdapter(0).also {
                        val handler = VaultItemClickHandler(this, 1)
                        // Each item click passes its position and item straight to the handler.
                        it.listener = { position, item -> handler.invoke(position, item) }
                    }
                    with(binding.content as RecyclerView) {
                        layoutManager = LinearLayoutManager(binding.root.context)
                        // The label is needed: inside with(RecyclerView) a bare adapter names the
                        // RecyclerView's own property.
                        adapter = this@MoveToFolderFragment.adapter
                    }
                    // Show the progress while the folders load
                    val folderView = presenter.requireView() as MoveToFolderFragment
                    folderView.binding.first.visibility = View.VISIBLE
                    (folderView.binding.content as View).visibility = View.INVISIBLE
                    val folderPresenter = presenter
                    folderPresenter.coroutineScope.launch {
                        LoadAndShowFolders(folderPresenter).loadAndShow()
                    }
                    // Full width, height wrapping the content, so the dialog grows with the folder
                    // list.
                    binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    alertBuilder.setView(binding.root)
                    val dialog = alertBuilder.create()
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    return dialog
                }
            }
        }
        // Only reached when a lookup fails; missingId is set before each, so a missing title is
        // reported as title even though items and progress were found.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
