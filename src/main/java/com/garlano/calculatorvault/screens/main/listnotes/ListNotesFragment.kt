/*
 * Lists the vault's notes in a vertical RecyclerView with spacing between items and
 * multi-selection by id. onCreateView binds the layout by hand and checks that every required view
 * exists. onViewCreated wires the back and create buttons, the adapter, the selection tracker and
 * a delete-confirmation result listener, then hands the fragment to the injected presenter as its
 * view. Between onStart and onStop the fragment listens for note events on the default EventBus
 * while the presenter loads notes; onStop unregisters and cancels the presenter's jobs. The
 * adapter is dropped when the view is destroyed.
 */
package com.garlano.calculatorvault.screens.main.listnotes


import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.cancelChildren
import org.greenrobot.eventbus.EventBus
import app.contacts.ContactsAdapter
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hilt.fragment.HiltFragmentBase
import app.hilt.fragment.VaultItemClickHandler
import calculator.vault.hide.app.lock.photos.free.R
import com.ironsource.rs
import app.ui.binding.FragmentListContactsBinding
import ui.spacing.SpacingItemDecoration
import javax.inject.Inject
import app.screens.NoteActionListener
import app.screens.NoteChangeHandler
import notes.NotesView
import app.screens.NotesViewModel
import app.analytics.model.ScreenType
import app.ui.selection.ItemTouchHandler as SelectionItemLookup
import app.ui.selection.ListIdAdapter as SelectionKeyProvider

class ListNotesFragment : HiltFragmentBase(12), NotesView {
    @Inject lateinit var analytics: AnalyticsTracker
    var binding: FragmentListContactsBinding? = null
    var adapter: ContactsAdapter? = null

    @Inject lateinit var presenter: NotesViewModel
    /**
     * One instance is registered in onStart and unregistered in onStop. EventBus matches
     * subscribers by instance, so both calls must use this same object.
     */
    private val eventListener = NoteChangeHandler(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_vault_list_notes, container, false)

        // Look up every required view, remembering the id of the first one missing
        var id = R.id.back
        val back: ImageButton? = ViewBindings.findChildViewById(view, R.id.back)
        if (back != null) {
            id = R.id.create
            val create: Button? = ViewBindings.findChildViewById(view, R.id.create)
            if (create != null) {
                id = R.id.empty_message
                val emptyMessage: TextView? = ViewBindings.findChildViewById(view, R.id.empty_message)
                if (emptyMessage != null) {
                    id = R.id.items
                    val items: RecyclerView? = ViewBindings.findChildViewById(view, R.id.items)
                    if (items != null) {
                        id = R.id.items_container
                        val itemsContainer: LinearLayout? = ViewBindings.findChildViewById(view, R.id.items_container)
                        if (itemsContainer != null) {
                            id = R.id.loading
                            val loading: ProgressBar? = ViewBindings.findChildViewById(view, R.id.loading)
                            if (loading != null) {
                                id = R.id.title
                                val title: TextView? = ViewBindings.findChildViewById(view, R.id.title)
                                if (title != null) {
                                    id = R.id.top_container
                                    val topContainer: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.top_container)
                                    if (topContainer != null) {
                                        // The items container, title and top container must exist
                                        // but are not passed into the binding. The root must
                                        // itself be a RelativeLayout, or this cast throws.
                                        val layout = view as RelativeLayout
                                        binding = FragmentListContactsBinding(layout, back, create, emptyMessage, items, loading, 1)

                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name makes the error point to the
        // missing view in the layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        binding = null
        presenter.view = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("ListNotesFragment", "List Notes")
    }

    override fun onStart() {
        super.onStart()
        // Notes are loaded again on every start, after the previous stop cancelled the earlier
        // jobs.
        presenter.loadNotes()

        EventBus.getDefault()
            .register(eventListener)
    }

    override fun onStop() {
        EventBus.getDefault()
            .unregister(eventListener)

        // Only the children are cancelled, so the scope stays usable for the next loadNotes.
        presenter.scope.coroutineContext.cancelChildren()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!

        b.back.setOnClickListener(NoteActionListener(this, 0))
        b.create.setOnClickListener(NoteActionListener(this, 1))

        binding.let { b ->
            if (b != null) {
                adapter = ContactsAdapter(1)
                    .also {
                        it.listener = VaultItemClickHandler(this, 7) as (Int, Any) -> Unit
                    }

                val layoutManager = LinearLayoutManager(requireContext())
                b.items.let { rv ->
                    rv.layoutManager = layoutManager
                    rv.adapter = adapter

                    // One decoration is added per created view. Each onViewCreated gets a fresh
                    // RecyclerView, so decorations do not pile up.
                    rv.addItemDecoration(SpacingItemDecoration(requireContext()))
                }

                // Release the adapter when the view is destroyed
                viewLifecycleOwner.lifecycle.addObserver(InitRecyclerViewObserver(this, b))

                // Attach tracker
                binding?.let { b ->
                    SelectionTracker.Builder(
                        "list.notes.selection",
                        b.items,
                        SelectionKeyProvider(adapter!!),
                        SelectionItemLookup(b.items, adapter!!),
                        StorageStrategy.createLongStorage()
                    ).withSelectionPredicate(SelectionPredicates.createSelectAnything())
                        .build()
                        .let { adapter!!.tracker = it }
                }
            }
        }

        // Tied to the view lifecycle, so this listener is removed with the view and registered
        // again on the next onViewCreated.
        childFragmentManager.setFragmentResultListener("DeleteConfirmation_Result", viewLifecycleOwner, rs(this, 10))

        // Assigned only after the adapter and tracker exist, and cleared again in onDestroyView.
        presenter.view = this
        presenter.analytics.logScreenOpened(ScreenType.NOTES)
    }

    /*
     * Lifecycle observers
     */
    private class InitRecyclerViewObserver constructor(
        private val fragment: ListNotesFragment,
        private val binding: FragmentListContactsBinding
    ) : LifecycleEventObserver {
        /**
         * Runs on the view's ON_DESTROY. The binding captured here stays referenced until
         * then.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                fragment.adapter = null
                // Detaching the adapter from the RecyclerView as well as from the fragment leaves
                // no reference to it from the view tree.
                binding.items.adapter = null
            }
        }
    }


    /*
     * Companion
     */
    companion object {
        /**
         * A compile-time constant, inlined at each use.
         */
        const val DEFAULT_FOLDER_ID = 0
    }

}
