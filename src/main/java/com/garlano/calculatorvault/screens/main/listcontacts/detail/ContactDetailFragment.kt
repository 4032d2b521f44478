/*
 * Shows one vault contact: the layout is inflated and checked, the contact is read from the
 * fragment arguments, and a presenter fills the screen and loads related entries into a list.
 * onCreateView builds the binding. onViewCreated reads the contact, wires the list adapter, click
 * listeners and the delete-confirmation result, then attaches itself to the presenter. onStart
 * launches the fetch on the presenter's scope and onStop cancels it. The binding and
 * presenter.view are both cleared in onDestroyView, so the presenter can reach this fragment only
 * while a view exists.
 */
package com.garlano.calculatorvault.screens.main.listcontacts.detail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calculator.vault.hide.app.lock.photos.free.R
import app.vault.callbacks.MultiActionLambda
import app.contactdetail.ContactDeleteResultListener
import app.contactdetail.FetchContactCoroutine
import app.contact.model.ContactEntry
import app.importaudio.ImportAudioDiffCallback
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.cancelChildren
import com.garlano.calculatorvault.domain.vault.contact.VaultContactPerson
import app.contactdetail.ContactDetailClickListener
import app.contactdetail.ContactDetailPresenter
import contactdetail.ContactDetailView
import app.contacts3.ContactAdapter
import app.hilt.fragment.HiltFragmentBase
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.binding.VariantLayoutBinding
import views.ViewFinder

class ContactDetailFragment : HiltFragmentBase(5), ContactDetailView {

    /**
     * Set in onViewCreated and cleared by the view-lifecycle observer on ON_DESTROY, so it is null
     * whenever no view exists.
     */
    internal var adapter: ContactAdapter? = null

    @Inject
    lateinit var presenter: ContactDetailPresenter

    /**
     * Assigned in onViewCreated from the arguments; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contact: VaultContactPerson

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!.
     */
    var binding: VariantLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false, because the fragment manager adds the returned root to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_contact_detail, container, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.back
        // Each lookup runs only if the one before it succeeded, so the first absent view ends the
        // chain. For example, if the layout lacks R.id.contacts, missingId still holds
        // R.id.contacts and the exception below names that resource.
        val back = ViewFinder.findChildView(R.id.back, view) as ImageButton?
        if (back != null) {
            missingId = R.id.contact_name
            val contactName = ViewFinder.findChildView(R.id.contact_name, view) as TextView?
            if (contactName != null) {
                missingId = R.id.contact_relationship
                val contactRelationship = ViewFinder.findChildView(R.id.contact_relationship, view) as TextView?
                if (contactRelationship != null) {
                    missingId = R.id.contacts
                    val contacts = ViewFinder.findChildView(R.id.contacts, view) as RecyclerView?
                    if (contacts != null) {
                        missingId = R.id.delete_contact
                        val deleteContact = ViewFinder.findChildView(R.id.delete_contact, view) as Button?
                        if (deleteContact != null) {
                            missingId = R.id.edit_contact
                            val editContact = ViewFinder.findChildView(R.id.edit_contact, view) as Button?
                            if (editContact != null) {
                                missingId = R.id.title
                                val title = ViewFinder.findChildView(R.id.title, view) as TextView?
                                if (title != null) {
                                    missingId = R.id.top_container
                                    val topContainer = ViewFinder.findChildView(R.id.top_container, view) as RelativeLayout?
                                    if (topContainer != null) {
                                        missingId = R.id.user_icon
                                        val userIcon = ViewFinder.findChildView(R.id.user_icon, view) as ImageView?
                                        if (userIcon != null) {
                                            // Reached only when every lookup succeeded; the root
                                            // is cast to RelativeLayout, so a layout with another
                                            // root type throws ClassCastException here.
                                            val newBinding = VariantLayoutBinding(
                                                view as RelativeLayout, back, contactName,
                                                contactRelationship, contacts, deleteContact, editContact, title,
                                                topContainer, userIcon,
                                            )
                                            binding = newBinding
                                            return newBinding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is dropped, so it stops writing into this
        // view before the old view hierarchy is released.
        presenter.view = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val detailPresenter = presenter
        // Runs FetchContactCoroutine on the presenter's io dispatcher each time the fragment
        // starts; the job is a child of presenter.scope, which onStop depends on to cancel it.
        detailPresenter.scope.launch(
            detailPresenter.schedulerProvider.io,
            block = { FetchContactCoroutine(detailPresenter).run() },
        )
    }

    override fun onStop() {
        super.onStop()
        // Cancels only the child jobs and leaves the scope usable, so the next onStart can launch
        // again.
        presenter.scope.coroutineContext.cancelChildren()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The contact must be passed under EXTRA_CONTACT; if it is absent or of another type, the
        // !! below throws NullPointerException.
        val args = requireArguments()
        val contact: VaultContactPerson? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("EXTRA_CONTACT", VaultContactPerson::class.java)
            } else {
                args.getSerializable("EXTRA_CONTACT") as? VaultContactPerson
            }
        this.contact = contact!!

        binding?.let {
            // The diff callback is cast without a check to the ContactEntry item type that the
            // adapter expects.
            @Suppress("UNCHECKED_CAST")
            val contactAdapter = ContactAdapter(ImportAudioDiffCallback(2) as DiffUtil.ItemCallback<ContactEntry>)
            // Drops the adapter references when the view lifecycle reaches ON_DESTROY.
            viewLifecycleOwner.lifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            this@ContactDetailFragment.adapter = null
                            (it.floatingButton as RecyclerView).adapter = null
                        }
                    }
                },
            )
            // Every adapter event is forwarded to a MultiActionLambda bound to this fragment.
            val actions = MultiActionLambda(this, 18)
            contactAdapter.listener = { action -> actions.invoke(action) }
            adapter = contactAdapter
            (it.floatingButton as RecyclerView).adapter = contactAdapter
            (it.floatingButton as RecyclerView).layoutManager = LinearLayoutManager(it.root.context)
        }
        val viewBinding = binding!!
        // The three click targets share one listener class and are told apart by the integer
        // passed with this fragment.
        viewBinding.actionButton.setOnClickListener(ContactDetailClickListener(this, 0))
        (viewBinding.container as View).setOnClickListener(ContactDetailClickListener(this, 1))
        viewBinding.secondaryButton.setOnClickListener(ContactDetailClickListener(this, 2))
        // Results that a child fragment posts under DeleteConfirmation_Result go to
        // ContactDeleteResultListener; with this fragment as lifecycle owner, they are delivered
        // only while it is at least started.
        childFragmentManager.setFragmentResultListener("DeleteConfirmation_Result", this, ContactDeleteResultListener(this))
        // This must come before requireView below, which reads presenter.view.
        presenter.view = this
        val detailPresenter = presenter
        val current = this.contact
        // The contact id is stored on the presenter, and the name and relationship are written
        // directly into the header text views.
        detailPresenter.vaultContactPersonId = current.id
        val detailView = detailPresenter.requireView() as ContactDetailFragment
        val name = current.name
        val relationship = current.relationship
        detailView.binding?.let {
            it.titleView.text = name
            (it.contentView as TextView).text = relationship
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
