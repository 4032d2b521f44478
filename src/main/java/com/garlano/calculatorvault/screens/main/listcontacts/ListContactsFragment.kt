/*
 * Shows the vault's contacts in a list with multi-selection and deletion of the selected contacts.
 * onViewCreated wires the back and create buttons, attaches an adapter with stable ids and builds
 * a selection tracker keyed by those ids. It also shows the delete button only while something is
 * selected and forwards the delete-confirmation and create-contact dialog results from
 * childFragmentManager to the presenter. The fragment then registers itself as the presenter's
 * view. The presenter is started in onStart, its jobs are cancelled in onStop, and it is detached
 * in onDestroyView before the binding is dropped.
 */
package com.garlano.calculatorvault.screens.main.listcontacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StableIdKeyProvider
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import app.hilt.fragment.HiltFragmentBase
import app.hilt.fragment.VaultItemClickHandler
import calculator.vault.hide.app.lock.photos.free.R
import app.contacts.ContactsAdapter
import app.contacts.ContactsView
import app.contacts.ListContactsPresenter
import app.ui.binding.FragmentListContactsBinding
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import javax.inject.Inject
import app.ui.touch.RecyclerTouchListener as RecyclerItemDetailsLookup
import kotlinx.coroutines.cancelChildren

class ListContactsFragment :
    HiltFragmentBase(4),
    ContactsView {

    @Inject
    lateinit var presenter: ListContactsPresenter

    var binding: FragmentListContactsBinding? = null
    /**
     * Null outside the view's lifetime; it is set in onViewCreated and cleared when the view
     * lifecycle reaches ON_DESTROY.
     */
    var adapter: ContactsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = layoutInflater.inflate(
            R.layout.fragment_vault_list_contacts,
            container,
            false
        )

        val binding = FragmentListContactsBinding.bind(view)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        /* ---------------------------------------------------------------------
         * Listeners
         * --------------------------------------------------------------------- */

        binding?.let { binding ->
            binding.back.setOnClickListener {
                presenter.close()
            }

            binding.create.setOnClickListener {
                presenter.createContactFromCameraOrImages()
            }
        }

        // RecyclerView setup
        binding?.let { binding ->

            val adapter = ContactsAdapter(0)

            // Item clicks pass the adapter position and the item straight to the shared vault
            // click handler.
            val clickHandler = VaultItemClickHandler(this, 3)
            adapter.listener = { position, item -> clickHandler.invoke(position, item) }

            // Stable ids are required by StableIdKeyProvider below. RecyclerView only accepts this
            // call before the adapter has observers, so it must come before the adapter is
            // attached.
            adapter.setHasStableIds(true)

            viewLifecycleOwner.lifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // The adapter is unhooked from both the fragment and the RecyclerView
                            // so neither keeps the other after the view is gone.
                            this@ListContactsFragment.adapter = null
                            binding.items.adapter = null
                        }
                    }
                }
            )

            this.adapter = adapter

            binding.items.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(context)
            }

            // Selection tracker
            this.binding?.let { selectionBinding ->
                val contactsAdapter = this.adapter!!
                // The adapter is attached to this RecyclerView before the tracker is built,
                // because the builder takes the adapter from the RecyclerView.
                val recyclerView = selectionBinding.items
                // Selection keys are the adapter's stable ids. The key provider, the predicate and
                // createLongStorage must all use the same Long key type.
                val keyProvider = StableIdKeyProvider(recyclerView)
                val detailsLookup = RecyclerItemDetailsLookup(recyclerView)
                // Any item may be selected, and several can be selected at once.
                val predicate = SelectionPredicates.createSelectAnything<Long>()
                val tracker = SelectionTracker.Builder(
                    "list.contacts.selection",
                    selectionBinding.items,
                    keyProvider,
                    detailsLookup,
                    StorageStrategy.createLongStorage()
                )
                    .withSelectionPredicate(predicate)
                    .build()
                // The tracker is handed to the adapter only after it is built, since building it
                // needs the adapter already attached.
                contactsAdapter.tracker = tracker
                // While contacts are selected, Delete asks to confirm; the answer deletes them
                // (DeleteConfirmation_Result below).
                val delete = selectionBinding.root.findViewById<View>(R.id.delete)
                delete.setOnClickListener { DeleteConfirmationDialog().show(childFragmentManager, null) }
                tracker.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
                    override fun onSelectionChanged() {
                        // Hidden with GONE rather than INVISIBLE, so an empty selection takes no
                        // space. Until the first selection change, the layout decides whether it
                        // shows.
                        delete.visibility = if (tracker.hasSelection()) View.VISIBLE else View.GONE
                    }
                })
            }
        }

        /* ---------------------------------------------------------------------
         * Fragment result listeners
         * --------------------------------------------------------------------- */

        childFragmentManager.setFragmentResultListener(
            "DeleteConfirmation_Result",
            viewLifecycleOwner,
            FragmentResultListener { _, bundle ->
                presenter.informDeleteOperationResult(bundle)
            }
        )

        // Both listeners are bound to viewLifecycleOwner, so they are removed with the view.
        // Results arrive from dialogs shown in childFragmentManager, such as the
        // DeleteConfirmationDialog above.
        childFragmentManager.setFragmentResultListener(
            "CreateContactOptions_Result",
            viewLifecycleOwner,
            FragmentResultListener { _, bundle ->
                presenter.informCreateContactOperationResult(bundle)
            }
        )

        /* ---------------------------------------------------------------------
         * Presenter init
         * --------------------------------------------------------------------- */

        presenter.view = this
    }

    override fun onStart() {
        super.onStart()
        // onStart follows onViewCreated, so presenter.view is already set when the presenter
        // starts.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        // cancelChildren stops the presenter's running jobs but keeps its scope usable for the
        // next onStart.
        presenter.scope.coroutineContext.cancelChildren()
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is cleared, so it no longer reaches the
        // views being destroyed.
        presenter.view = null

        binding = null

        super.onDestroyView()
    }
}
