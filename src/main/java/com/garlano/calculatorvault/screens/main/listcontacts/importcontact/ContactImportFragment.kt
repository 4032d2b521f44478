/*
 * Lists contacts for import and tracks the READ_CONTACTS permission state that the list depends
 * on. onCreateView checks every required view and builds the binding. onViewCreated wires the
 * adapter, the click listeners and the permission panel text, attaches the presenter and registers
 * a multiple-permission launcher. onStart works out a PermissionState on each start and passes it
 * to the presenter, and onStop cancels the presenter's coroutines. The binding, the launcher and
 * presenter.view exist only while the view does, and all three are cleared in onDestroyView.
 */
package com.garlano.calculatorvault.screens.main.listcontacts.importcontact

import android.Manifest
import android.content.pm.PackageManager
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
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calculator.vault.hide.app.lock.photos.free.R
import app.vault.callbacks.DeferredTask
import contactimport.ContactDetailOpener
import app.contact.ui.ContactImportClickListener
import app.contact.ui.ContactImportPresenter
import contactimport.ContactImportView
import app.contact.ui.ContactsAdapter
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions as PermissionRequestContract
import kotlinx.coroutines.cancelChildren
import app.importaudio.ImportAudioDiffCallback
import app.hilt.fragment.HiltFragmentBase
import javax.inject.Inject
import layouts.PermissionContainerBinding
import permissions.PermissionState
import results.PermissionCallback
import ui.ContactImportBinding
import app.util.AppUtils
import views.ViewFinder

class ContactImportFragment :
    HiltFragmentBase(6), ContactImportView {
    @Inject
    lateinit var presenter: ContactImportPresenter

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: ContactImportBinding? = null

    /**
     * Registered in onViewCreated and cleared in onDestroyView, so any code that launches it must
     * handle null while no view exists.
     */
    var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Set in onViewCreated and cleared by the view-lifecycle observer when the view is destroyed.
     */
    var adapter: ContactsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_contact_import, container, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.back
        // Each lookup runs only if the previous one succeeded. If R.id.loading is absent, for
        // instance, missingId holds R.id.loading and the exception below names that resource.
        val back = ViewFinder.findChildView(R.id.back, view) as ImageButton?
        if (back != null) {
            missingId = R.id.contacts_list
            val contactsList = ViewFinder.findChildView(R.id.contacts_list, view) as RecyclerView?
            if (contactsList != null) {
                missingId = R.id.cta_import
                val ctaImport = ViewFinder.findChildView(R.id.cta_import, view) as Button?
                if (ctaImport != null) {
                    missingId = R.id.empty_message
                    val emptyMessage = ViewFinder.findChildView(R.id.empty_message, view) as TextView?
                    if (emptyMessage != null) {
                        missingId = R.id.error_message
                        val errorMessage = ViewFinder.findChildView(R.id.error_message, view) as TextView?
                        if (errorMessage != null) {
                            missingId = R.id.items_container
                            val itemsContainer = ViewFinder.findChildView(R.id.items_container, view) as LinearLayout?
                            if (itemsContainer != null) {
                                missingId = R.id.loading
                                val loading = ViewFinder.findChildView(R.id.loading, view) as ProgressBar?
                                if (loading != null) {
                                    missingId = R.id.permission_container
                                    val permissionView = ViewFinder.findChildView(R.id.permission_container, view)
                                    if (permissionView != null) {
                                        // The permission container is wrapped in its own binding,
                                        // unlike the other lookups, which are cast to a single
                                        // widget type.
                                        val permissionContainer = PermissionContainerBinding.bind(permissionView)
                                        missingId = R.id.title
                                        val title = ViewFinder.findChildView(R.id.title, view) as TextView?
                                        if (title != null) {
                                            missingId = R.id.top_container
                                            val topContainer = ViewFinder.findChildView(R.id.top_container, view) as RelativeLayout?
                                            if (topContainer != null) {
                                                // Built only after all ten lookups have succeeded;
                                                // the root must be a RelativeLayout or the cast
                                                // throws.
                                                val newBinding = ContactImportBinding(
                                                    view as RelativeLayout, back,
                                                    contactsList, ctaImport, emptyMessage, errorMessage,
                                                    itemsContainer, loading, permissionContainer, title, topContainer,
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
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // The presenter is detached first so it stops addressing this view, and then the launcher
        // and binding tied to this view are dropped.
        presenter.view = null
        permissionLauncher = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            @Suppress("UNCHECKED_CAST")
            val contactsAdapter = ContactsAdapter(ImportAudioDiffCallback(1) as androidx.recyclerview.widget.DiffUtil.ItemCallback<app.domain.model.ContactSummary>)
            // Item taps go to a ContactDetailOpener bound to this fragment.
            contactsAdapter.listener = ContactDetailOpener(this)
            adapter = contactsAdapter
            // When the view lifecycle ends, both the field and the RecyclerView's adapter are
            // cleared, so neither holds the adapter past the view.
            viewLifecycleOwner.lifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            adapter = null
                            it.contactsList.adapter = null
                        }
                    }
                },
            )
            it.contactsList.layoutManager = LinearLayoutManager(requireContext())
            it.contactsList.adapter = adapter
        }
        binding?.let {
            // The back button, the import button and the permission panel's tertiary view share
            // ContactImportClickListener and are told apart by 0, 1 and 2.
            it.back.setOnClickListener(ContactImportClickListener(this, 0))
            it.ctaImport.setOnClickListener(ContactImportClickListener(this, 1))
            it.permissionContainer.let { rat ->
                rat.secondary.setText(R.string.TRANS_CONTENT_IMPORT_CONTACTS_PERMISSION_ERROR)
                rat.tertiary.setOnClickListener(ContactImportClickListener(this, 2))
            }
        }
        // Attached before onStart runs, because onStart reports the permission state to the
        // presenter.
        presenter.view = this
        val task = DeferredTask(this, 18)
        val application = requireActivity().application
        // The result map of the request is delivered to PermissionCallback, together with the
        // application and a DeferredTask bound to this fragment.
        permissionLauncher = registerForActivityResult(
            PermissionRequestContract(),
            PermissionCallback(application!!, task),
        )
    }

    override fun onStart() {
        super.onStart()
        val activity = requireActivity()
        // Worked out again on every start, so a permission change made in system settings is
        // reported when the user returns.
        val permissionState =
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                PermissionState.GRANTED
            } else {
                // This holds the result of shouldShowRequestPermissionRationale, which the
                // platform returns as true after a denial for which a rationale should be shown.
                val isFirstTime =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)
                val hasBeenAsked = AppUtils.getPreferences(activity)
                    .getBoolean("DIALOG_android.permission.READ_CONTACTS", false)
                // Trace: if the permission is not granted, the rationale value is false and the
                // stored flag is true, the result is DENIED_PERMANENTLY. If the rationale value is
                // true, or the flag is absent and so read as false, the result is
                // DENIED_ASK_AGAIN.
                if (!isFirstTime && hasBeenAsked) PermissionState.DENIED_PERMANENTLY
                else PermissionState.DENIED_ASK_AGAIN
            }
        presenter.onPermissionResult(permissionState)
    }

    override fun onStop() {
        super.onStop()
        // Cancels the jobs running in presenter.scope but keeps the scope open for the next start.
        presenter.scope.coroutineContext.cancelChildren()
    }
}
