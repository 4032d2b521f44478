/*
 * Runs the screen for creating or editing a contact. It binds the inflated layout into a
 * ContactNewBinding by hand, then wires the buttons, the two text fields and a list of contact
 * rows to a ContactNewViewModel presenter. The presenter holds this fragment as its view from
 * onViewCreated until onDestroyView, and binding is non-null only in that span. With a contact id,
 * the presenter loads the contact on the IO dispatcher; without one, the name field takes focus.
 * Rows with non-blank values are saved under "state.contacts" and resubmitted to the adapter when
 * view state is restored.
 */
package com.garlano.calculatorvault.screens.main.listcontacts.newcontact

import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.hilt.fragment.HiltFragmentBase as BaseFragment

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.model.UIContactParcelable

import app.contacts.ui.ContactsAdapter

import app.contacts4.UIContactRow

import contactnew.ContactItemAnimator
import contactnew.ContactNewView
import contacts.ContactNewViewModel

import databinding.ContactNewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.properties.Delegates

class ContactNewFragment : BaseFragment(7), ContactNewView {

    /**
     * Must be assigned before onViewCreated runs, because reading a lateinit property before
     * assignment throws.
     */
    lateinit var presenter: ContactNewViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView, so the counter updates return early
     * whenever no view exists.
     */
    var binding: ContactNewBinding? = null
    /**
     * Created in onViewCreated and released in onDestroy; getVisibleContacts and
     * onViewStateRestored dereference it with !!, so calling them outside that span throws.
     */
    var adapter: ContactsAdapter? = null

    /**
     * Each counter's original text color, captured in onViewCreated and restored once its field is
     * non-empty; Delegates.notNull throws if read before then.
     */
    private var nameOldCounterColor: Int by Delegates.notNull()
    private var relationshipOldCounterColor: Int by Delegates.notNull()

    // Id of the contact being edited, null when a new contact is created
    private val contactId: Long? by lazy {
        // Read once thanks to lazy; a present but non-numeric string makes toLong throw
        // NumberFormatException.
        arguments?.getString("com.garlano.CONTACT_ID")?.toLong()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_contact_new, container, false)

        // Binds the views and returns the root, or yields the id of the first view missing from the layout
        val missingId = run {
            val backButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.back)
                ?: return@run R.id.back
            val contactItems = ViewBindings.findChildViewById<RecyclerView>(view, R.id.contact_items)
                ?: return@run R.id.contact_items
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.contact_main_container)
                ?: return@run R.id.contact_main_container
            val name = ViewBindings.findChildViewById<EditText>(view, R.id.contact_name)
                ?: return@run R.id.contact_name
            val relationship = ViewBindings.findChildViewById<EditText>(view, R.id.contact_relationship)
                ?: return@run R.id.contact_relationship
            val nameCounter = ViewBindings.findChildViewById<TextView>(view, R.id.name_limit_counter)
                ?: return@run R.id.name_limit_counter
            val relationshipCounter = ViewBindings.findChildViewById<TextView>(view, R.id.relationship_limit_counter)
                ?: return@run R.id.relationship_limit_counter
            val save = ViewBindings.findChildViewById<Button>(view, R.id.save_contact)
                ?: return@run R.id.save_contact
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrollable)
                ?: return@run R.id.scrollable
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                ?: return@run R.id.title
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.top_container)
                ?: return@run R.id.top_container

            // The layout root must be a RelativeLayout, otherwise this cast throws
            // ClassCastException.
            val rootView = view as RelativeLayout
            binding =
                ContactNewBinding(
                    rootView,
                    backButton,
                    contactItems,
                    name,
                    relationship,
                    nameCounter,
                    relationshipCounter,
                    save,
                    scrollView,
                    title,
                )

            return rootView
        }

        // Reached only when a lookup above failed, so the message names the missing view by its
        // full resource name rather than its number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Detaches the presenter before the binding goes away so it stops calling back into a dead
        // view.
        presenter.setView(null)
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        adapter = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only rows returned by getVisibleContacts are kept, each wrapped in UIContactParcelable
        // so the list can go into the Bundle.
        outState.putParcelableArrayList(
            "state.contacts",
            ArrayList(getVisibleContacts().map { UIContactParcelable(it) })
        )
    }

    override fun onStop() {
        super.onStop()

        requireActivity().currentFocus?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.setView(this)

        binding?.apply {
            backButton.setOnClickListener { presenter.onBackClicked() }
            // A contact id means an existing contact is being edited, which picks the edit title
            // over the new-contact title.
            title.text = when {
                contactId != null -> getString(R.string.TRANS_CTA_CONTACT_EDIT)
                else -> getString(R.string.TRANS_CTA_CONTACT_NEW)
            }
            saveButton.setOnClickListener { presenter.onSaveClicked() }
        }

        binding?.apply {
            // The first callback reports any change to the rows; the second passes the single
            // removed row to the presenter.
            adapter = ContactsAdapter(
                { presenter.onContactItemsChanged() },
                { item -> presenter.onContactItemRemoved(item) },
            )

            val rv = contactsRecyclerView

            // The animator receives the whole binding, not just the RecyclerView.
            rv.itemAnimator = ContactItemAnimator(this)
            // Tied to the view lifecycle; the adapter field itself is cleared in onDestroy. The
            // RecyclerView is reached through the receiver captured by apply, so this still works
            // after binding has been cleared.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    contactsRecyclerView.adapter = null
                }
            })

            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = adapter
        }

        binding?.apply {
            nameOldCounterColor = nameCounter.currentTextColor

            val editText = contactName
            // firstNotNullOf throws NoSuchElementException if the field has no LengthFilter; with
            // a filter of 30 the counter starts as "0/30".
            val maxLength = editText.filters.firstNotNullOf { it as? InputFilter.LengthFilter }.max
            // An empty field starts in the error color, before the user types anything.
            updateNameCounter(currentCount = 0, maxCount = maxLength)
            editText.doAfterTextChanged { text ->
                updateNameCounter(currentCount = (text?.length ?: 0), maxCount = maxLength)
            }
        }

        binding?.apply {
            relationshipOldCounterColor = relationshipCounter.currentTextColor

            val editText = contactRelationship
            val maxLength = editText.filters.firstNotNullOf { it as? InputFilter.LengthFilter }.max
            updateRelationshipCounter(currentCount = 0, maxCount = maxLength)
            editText.doAfterTextChanged { text ->
                updateRelationshipCounter(
                    currentCount = (text?.length ?: 0),
                    maxCount = maxLength
                )
            }
        }

        val currentPresenter = presenter
        val id = contactId
        if (id == null) {
            // New contact: focus the name field and show the keyboard
            val fragment = currentPresenter.requireView() as ContactNewFragment
            fragment.binding?.apply {
                backButton.setOnClickListener { fragment.presenter.onCancelClicked() }
                contactName.requestFocus()
                fragment.requireActivity().window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
            }
        } else {
            // Loading runs off the main thread in the presenter's own scope, so it is not tied to
            // this view's lifecycle.
            currentPresenter.scope.launch(Dispatchers.IO) {
                currentPresenter.loadContact(id)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            // From API 33 the typed getter is used; older releases fall back to the deprecated
            // untyped one.
            val contactsState: List<UIContactParcelable>? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(
                        "state.contacts",
                        UIContactParcelable::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelableArrayList("state.contacts")
                }

            contactsState?.let {
                // The restored rows replace whatever the adapter holds; the adapter already exists
                // because onViewCreated runs before this callback.
                adapter!!.submitList(it.map { contact -> contact.contact })
            }
        }
    }

    /**
     * Shows count over limit, for example 5 and 30 give "5/30" in the original color, while 0
     * gives "0/30" in errorText.
     */
    fun updateNameCounter(currentCount: Int, maxCount: Int) {
        val currentBinding = binding ?: return

        val counterFormat = "$currentCount/$maxCount"

        val counterView = currentBinding.nameCounter
        counterView.text = counterFormat
        counterView.setTextColor(
            if (currentCount == 0) {
                ContextCompat.getColor(requireContext(), R.color.errorText)
            } else {
                nameOldCounterColor
            }
        )
    }

    /**
     * Same rule as the name counter, applied to the relationship field with its own saved color.
     */
    fun updateRelationshipCounter(currentCount: Int, maxCount: Int) {
        val currentBinding = binding ?: return

        val counterFormat = "$currentCount/$maxCount"

        val counterView = currentBinding.relationshipCounter
        counterView.text = counterFormat
        counterView.setTextColor(
            if (currentCount == 0) {
                ContextCompat.getColor(requireContext(), R.color.errorText)
            } else {
                relationshipOldCounterColor
            }
        )
    }

    /**
     * Copies the adapter's current list and drops rows whose value is blank or whitespace, so
     * three rows with one blank yield two.
     */
    fun getVisibleContacts(): ArrayList<UIContactRow> =
        adapter!!.currentList.toList()
            .filterTo(ArrayList()) { !it.value.isBlank() }
}
